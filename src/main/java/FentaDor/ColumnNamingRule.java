/*
 * Names the unaliased columns of a query's select list. A typed literal takes its own text without
 * its first two characters, and other literals, function calls and column references get "Column"
 * plus a counter. Aliased columns, other column kinds and columns outside the select section are
 * returned unchanged.
 */
package FentaDor;

/**
 * Column naming rule
 *
 */
public class ColumnNamingRule extends QueryRewriteRule {
    /**
     * Shared by every column this rule instance renames, so the first generated name is Column0,
     * the next Column1, and so on.
     */
    private int columnCounter = 0;

    /**
     * Rename the column if required.
     * @param column The column
     * @throws Exception
     */
    @Override
    protected SelectColumn renameColumn(SelectColumn column) throws Exception {
        if (section != QuerySection.COLUMNS) return column;

        if (column instanceof LiteralColumn) {
            final LiteralInspector inspector = new LiteralInspector(); 

            if (null == column.getAlias()) {
                String name = null;
                if (inspector.isTypedLiteral(column)) {
                    name = ((LiteralValue) column.getExpression()).getText().substring(2);
                }
                else name = "Column" + columnCounter++;
                return new LiteralColumn(name, (LiteralValue) column.getExpression());
            }
        }

        if (column instanceof FunctionColumn) {
            if (null == column.getAlias()) {
                String name = "Column" + columnCounter++;
                return new FunctionColumn(name, (FunctionCall) column.getExpression());
            }
        }

        if (column instanceof ReferenceColumn) {
            if (null == column.getAlias()) {
                String name = "Column" + columnCounter++;
                return new ReferenceColumn(name, (ColumnReference) column.getExpression());
            }
        }

        return column;
    }
}
