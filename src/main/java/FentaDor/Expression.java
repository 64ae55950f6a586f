package FentaDor;

import java.util.Collections;

/**
 * A term of a query: an operator, function, literal or column (by its name), with its alias and children.
 */
public class Expression {
    private final String name;
    private final String alias;
    /** Whether this term itself is an aggregate function. */
    final boolean aggregate;
    private final ExpressionList<Expression> children = new ExpressionList<>();

    public Expression(String name, String alias, boolean aggregate, Expression... children) {
        this.name = name;
        this.alias = alias;
        this.aggregate = aggregate;
        Collections.addAll(this.children, children);
    }

    /** Whether this term or any term inside it is an aggregate. */
    public boolean isAggregate() {
        if (aggregate) return true;
        for (Expression child : children) {
            if (child.isAggregate()) return true;
        }
        return false;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    /** The table qualifier; only a column has one. */
    public String getQualifier() {
        return null;
    }

    /** The children, which a visitor may replace in place. */
    public ExpressionList<Expression> getChildren() {
        return children;
    }
}
