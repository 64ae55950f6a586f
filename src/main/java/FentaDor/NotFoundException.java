package FentaDor;

/**
 * The row or document asked for does not exist.
 */
public class NotFoundException extends ProviderException {
    public NotFoundException(String message) {
        super("404", message);
    }
}
