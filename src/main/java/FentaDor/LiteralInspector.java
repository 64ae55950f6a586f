package FentaDor;

/**
 * Tells what kind of literal a select column holds.
 */
public class LiteralInspector {
    /**
     * Whether the column holds a typed literal, one written with a two-character marker before its
     * name, such as {@code @@version}.
     */
    public boolean isTypedLiteral(SelectColumn column) {
        return column.getExpression() instanceof LiteralValue
                && ((LiteralValue) column.getExpression()).getType() == ValueType.VARIABLE;
    }
}
