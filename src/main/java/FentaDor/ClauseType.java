package FentaDor;

/**
 * The clauses of a query an ExpressionVisitor walks; NONE outside any clause.
 */
public enum ClauseType {
    NONE,
    WHERE,
    HAVING
}
