package FentaDor;

/**
 * Builds a new term from a given one: same name, aggregate and children, without the alias.
 */
public class ExpressionBuilder {
    private Expression source;

    public ExpressionBuilder from(Expression source) {
        this.source = source;
        return this;
    }

    public Expression build() {
        return new Expression(source.getName(), null, source.aggregate,
                source.getChildren().toArray(new Expression[0]));
    }
}
