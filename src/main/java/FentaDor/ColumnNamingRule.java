package FentaDor;

/**
 * Column naming rule
 *
 */
public class ColumnNamingRule extends QueryRewriteRule {
    /**
     * Shared by all unaliased columns this rule visits, so generated names run Column0, Column1
     * and so on in visit order.
     */
    private int columnCounter = 0;

    /**
     * Rename the column if required.
     * @param column The column
     * @throws Exception
     */
    @Override
    protected SelectColumn renameColumn(SelectColumn column) throws Exception {
        // Only select-list columns are renamed.
        if (section != QuerySection.COLUMNS) return column;

        if (column instanceof LiteralColumn) {
            final LiteralInspector cwrh = new LiteralInspector(); 

            LiteralColumn charColumn = null;
            // Columns that already have an alias are returned unchanged.
            if (null == column.getAlias()) {
                String name = null;
                if (cwrh.isTypedLiteral(column)) {
                    // Drops the first two characters of the literal's text. Text shorter than two
                    // characters throws.
                    name = ((LiteralValue) column.getExpression()).getText().substring(2);
                }
                else name = "Column" + columnCounter++;
                charColumn = (LiteralColumn) column;
                return new LiteralColumn(name, (LiteralValue) charColumn.getExpression());
            }
        }

        if (column instanceof FunctionColumn) {
            FunctionColumn fileColumn = null;
            if (null == column.getAlias()) {
                String name = "Column" + columnCounter++;
                fileColumn = (FunctionColumn) column;
                return new FunctionColumn(name, (FunctionCall) fileColumn.getExpression());
            }
        }

        if (column instanceof ReferenceColumn) {
            ReferenceColumn tableColumn = null;
            if (null == column.getAlias()) {
                String name = "Column" + columnCounter++;
                tableColumn = (ReferenceColumn) column;
                return new ReferenceColumn(name, (ColumnReference) tableColumn.getExpression());
            }
        }

        return column;
    }
}
