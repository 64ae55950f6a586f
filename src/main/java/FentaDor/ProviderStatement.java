package FentaDor;

/**
 * A statement over a connection.
 */
public class ProviderStatement {
   /** The connection the statement runs over; it carries the driver's capabilities. */
   public final ProviderConnection provider;

   public ProviderStatement(ProviderConnection connection) {
      provider = connection;
   }

   public ProviderConnection getDataConnection() {
      return provider;
   }
}
