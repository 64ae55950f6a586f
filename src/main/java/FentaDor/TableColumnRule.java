package FentaDor;

/**
 * Table column rule
 *
 */
public class TableColumnRule extends QueryRewriteRule {
    /**
     * Rename a table column if required.
     * @param column The table column
     * @return The adjusted table column or the original table column if no adjustment was required.
     * @throws Exception If an error occurs
     */
    @Override
    protected SqlExpression renameTableColumn(SqlExpression column) throws Exception {
        // Only column references in the select list are rewritten. Anything else goes to the base
        // rule.
        if (!(column instanceof ColumnReference) || section != QuerySection.COLUMNS) return super.renameTableColumn(column);
        
        final ColumnReference tableColumn = (ColumnReference) column;
        // The normalized column name becomes the new name, and the original reference is kept as
        // its expression.
        return new ReferenceColumn(IdentifierNormalizer.getInstance().normalize(tableColumn.getColumnName()), false, tableColumn);
    }
}
