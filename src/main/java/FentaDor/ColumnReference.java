package FentaDor;

/**
 * A reference to a table column, its name as written (quoting and all).
 */
public class ColumnReference extends SqlExpression {
    private final String columnName;

    public ColumnReference(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnName() {
        return columnName;
    }
}
