package FentaDor;

/**
 * A select column holding a column reference.
 */
public class ReferenceColumn extends SelectColumn {
    /** Whether the alias was written quoted. */
    private final boolean quoted;

    public ReferenceColumn(String alias, ColumnReference reference) {
        this(alias, false, reference);
    }

    public ReferenceColumn(String alias, boolean quoted, ColumnReference reference) {
        super(alias, reference);
        this.quoted = quoted;
    }
}
