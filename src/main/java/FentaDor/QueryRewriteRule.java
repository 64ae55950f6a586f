package FentaDor;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the rules that rewrite the expressions of a query section. The base keeps everything as it is.
 */
public class QueryRewriteRule {
    /** The section being walked. */
    protected QuerySection section;

    /**
     * Walk the expressions of a section: each select column goes through renameColumn, any other
     * expression through renameTableColumn.
     * @return The expressions as the rule leaves them, in order.
     */
    public List<SqlExpression> rewrite(QuerySection section, List<? extends SqlExpression> expressions) throws Exception {
        this.section = section;
        List<SqlExpression> result = new ArrayList<>();
        for (SqlExpression expression : expressions) {
            result.add(expression instanceof SelectColumn
                    ? renameColumn((SelectColumn) expression) : renameTableColumn(expression));
        }
        return result;
    }

    protected SelectColumn renameColumn(SelectColumn column) throws Exception {
        return column;
    }

    protected SqlExpression renameTableColumn(SqlExpression column) throws Exception {
        return column;
    }
}
