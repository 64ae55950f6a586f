/*
 * Maps a null or empty value to an empty string and passes any other value through
 * CommonUtil.normalizeValue.
 */
package FentaDor;

public class NullToEmptyResolver extends ScalarFormatter implements ValueFormatter {

    @Override
    public String resolveValue(String value, String[] attribs) throws ProviderException {
        return CommonUtil.isNullOrEmpty(value) ? "" : CommonUtil.normalizeValue(value);

    }
   
}
