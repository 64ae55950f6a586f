/*
 * Builds a date from three arguments holding the year, month and day as integer text and returns
 * it as a date string. There must be exactly three arguments, and each part that fails to parse is
 * reported as an error naming that part.
 */
package FentaDor;

public class DateFunction
        extends ArgumentFormatter
        implements ValueFormatter {

    public DateFunction() {
    }

    @Override
    public String evaluate(String[] args) throws ProviderException {
        if (args.length != 3) {
            throw FormatterErrors.create(CommonUtil.getClassName(this), "You must set three parameters.");
        }
        
        int year = 0;
        try {
          year = Integer.parseInt(args[0]);
        }
        catch (Exception e) {
          throw FormatterErrors.create(CommonUtil.getClassName(this), "Year is not a valid value.");
        }
        
        int month = 0;
        try {
          month = Integer.parseInt(args[1]);
        }
        catch (Exception e) {
          throw FormatterErrors.create(CommonUtil.getClassName(this), "Month is not a valid value.");
        }
        
        int day = 0;
        try {
          day = Integer.parseInt(args[2]);
        }
        catch (Exception e) {
          throw FormatterErrors.create(CommonUtil.getClassName(this), "Day is not a valid value.");
        }
        
        // The parsed numbers are not range-checked here; a month such as 13 goes to DateTime as
        // given.
        DateTime date = new DateTime(year, month, day);
        return date.toDateString();
    }
}
