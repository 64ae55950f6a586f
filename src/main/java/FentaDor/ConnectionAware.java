package FentaDor;

/**
 * Something that is handed the connection it works for.
 */
public interface ConnectionAware {
   void setConnection(ProviderConnection connection);
}
