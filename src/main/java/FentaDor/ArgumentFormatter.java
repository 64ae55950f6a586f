package FentaDor;

/**
 * A formatter that works on its own parameters alone.
 */
public abstract class ArgumentFormatter implements ValueFormatter {
   public abstract String evaluate(String[] args) throws ProviderException;

   @Override
   public String resolve(String[] values, String[] attribs) throws ProviderException {
      return evaluate(attribs);
   }
}
