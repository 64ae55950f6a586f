package FentaDor;

/**
 * A term of the select list: an expression with its alias (null when none is written).
 */
public abstract class SelectColumn extends SqlExpression {
    private final String alias;
    private final SqlExpression expression;

    protected SelectColumn(String alias, SqlExpression expression) {
        this.alias = alias;
        this.expression = expression;
    }

    public String getAlias() {
        return alias;
    }

    public SqlExpression getExpression() {
        return expression;
    }
}
