package FentaDor;

/**
 * An expression naming a column, with its table qualifier (null when unqualified).
 */
public class ColumnExpression extends Expression {
    private final String qualifier;

    public ColumnExpression(String qualifier, String name) {
        super(name, null, false);
        this.qualifier = qualifier;
    }

    @Override
    public String getQualifier() {
        return qualifier;
    }
}
