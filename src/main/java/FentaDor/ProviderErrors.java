package FentaDor;

/**
 * Builds ProviderExceptions whose message places {0}, {1}, ... take the given arguments.
 */
public class ProviderErrors {
   public static ProviderException create(String code, String message, Object... args) {
      for (int i = 0; i < args.length; i++) {
         message = message.replace("{" + i + "}", String.valueOf(args[i]));
      }
      return new ProviderException(code, message);
   }
}
