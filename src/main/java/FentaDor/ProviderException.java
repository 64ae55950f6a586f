package FentaDor;

/**
 * An error of the provider, with its error code.
 */
public class ProviderException extends Exception {
   private final String code;

   public ProviderException(String code, String message) {
      super(message);
      this.code = code;
   }

   public String getCode() {
      return code;
   }
}
