package FentaDor;

/**
 * The sections of a query a QueryRewriteRule walks.
 */
public enum QuerySection {
    COLUMNS,
    WHERE
}
