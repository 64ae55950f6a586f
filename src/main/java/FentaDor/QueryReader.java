package FentaDor;

/**
 * Reads the rows of a query from its source.
 */
public interface QueryReader {
    void initialize(Query query) throws ProviderException;

    String getSummary();
}
