package FentaDor;

/**
 * A select column holding a literal value.
 */
public class LiteralColumn extends SelectColumn {
    public LiteralColumn(String alias, LiteralValue value) {
        super(alias, value);
    }
}
