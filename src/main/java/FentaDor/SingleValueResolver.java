/*
 * Resolves an attribute that must hold exactly one value. More than one value is an error that
 * points to the count and index syntax, and an empty array or a null first value means the
 * attribute does not exist. For example, ["a"] resolves to "a".
 */
package FentaDor;

class SingleValueResolver
        implements ValueFormatter {

    @Override
    public String resolve(String[] values, String[] attribs) throws ProviderException {

        if (values.length > 1) {
            String errMessage = "An array was accessed as a value. Use name# to get the count, or name#1 to reference a value.";
            throw
               ScriptErrors.create("rsb:evaluation", errMessage);
        }
        
        if(values.length > 0 && values[0]!= null) return values[0];

        String errMessage = "The value of the attribute could not be accessed: The attribute does not exist.";
        throw
               ScriptErrors.create("rsb:evaluation", errMessage);

    }

}
