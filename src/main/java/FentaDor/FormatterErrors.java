package FentaDor;

/**
 * Errors of script formatters; the code is the formatter's name.
 */
public class FormatterErrors {
   public static ProviderException create(String name, String message) {
      return new ProviderException(name, message);
   }
}
