package FentaDor;

/**
 * A script formatter: turns the values it is applied to, with its parameters, into text.
 */
public interface ValueFormatter {
   String resolve(String[] values, String[] attribs) throws ProviderException;
}
