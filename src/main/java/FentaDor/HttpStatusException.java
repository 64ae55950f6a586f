package FentaDor;

/**
 * An HTTP error status reported as the error code.
 */
public class HttpStatusException extends ProviderException {
    public HttpStatusException(String code, String message) {
        super(code, message);
    }
}
