package FentaDor;

/**
 * Errors of script evaluation, with their code.
 */
public class ScriptErrors {
   public static ProviderException create(String code, String message) {
      return new ProviderException(code, message);
   }
}
