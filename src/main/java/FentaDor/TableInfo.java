package FentaDor;

/**
 * The table the columns of a result come from.
 */
public class TableInfo {
}
