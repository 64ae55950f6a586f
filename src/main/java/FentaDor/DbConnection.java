package FentaDor;

/**
 * A connection a row source opens over.
 */
public interface DbConnection {
}
