package FentaDor;

import java.util.Stack;

/**
 * Walks the expression of a query clause, visiting every term; subclasses rewrite terms by
 * overriding visit.
 */
public class ExpressionVisitor {
    /** A clause walk in progress; clause is the clause it is nested in (NONE at the top). */
    public static class Scope {
        public final ClauseType clause;

        public Scope(ClauseType clause) {
            this.clause = clause;
        }
    }

    protected final Stack<Scope> scopes = new Stack<>();
    protected ClauseType currentClause = ClauseType.NONE;

    /**
     * Visit the expression of a clause with currentClause set to it.
     * @return The expression as the visitor leaves it.
     */
    public Expression visit(ClauseType clause, Expression expression) throws Exception {
        ClauseType outer = currentClause;
        scopes.push(new Scope(outer));
        currentClause = clause;
        try {
            return visit(expression);
        } finally {
            currentClause = outer;
            scopes.pop();
        }
    }

    /**
     * Visit the children of the expression, replacing each by what its visit returns.
     * @return The expression.
     */
    protected Expression visit(Expression expression) throws Exception {
        ExpressionList<Expression> children = expression.getChildren();
        for (int i = 0; i < children.size(); i++) {
            children.set(i, visit(children.get(i)));
        }
        return expression;
    }
}
