package FentaDor;

/**
 * A signing or verifying failure.
 */
public class SignerException extends Exception {
   public SignerException(String message, Throwable cause) {
      super(message, cause);
   }
}
