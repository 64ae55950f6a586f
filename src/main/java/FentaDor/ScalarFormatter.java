package FentaDor;

/**
 * A formatter of one value: it is given the first of the values (null when there is none).
 */
public abstract class ScalarFormatter implements ValueFormatter {
   public abstract String resolveValue(String value, String[] attribs) throws ProviderException;

   @Override
   public String resolve(String[] values, String[] attribs) throws ProviderException {
      return resolveValue(values == null || values.length == 0 ? null : values[0], attribs);
   }
}
