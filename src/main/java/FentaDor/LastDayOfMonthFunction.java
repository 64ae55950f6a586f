/*
 * SQL function LDMONTH returns the last day of the month of its date argument, with the current
 * date as the converter's fallback value. An optional second argument first adds that many months.
 */
package FentaDor;

import java.sql.Types;

public class LastDayOfMonthFunction extends SqlFunction {
   public LastDayOfMonthFunction() {
      super("LDMONTH", Types.DATE, 1, 2);
   }

   @Override
   public Object evaluate(EvalContext context, Object[] values) throws Exception {
      this.checkArguments(values);
      DateTime date = converter.toDateTime(values[0], DateTime.now());
      if (values.length >= 2) {
         date.addMonths(converter.toInt(values[1], 0));
      }

      return new DateTime(date.getYear(), date.getMonth(), date.getLastDayOfMonth());
   }
}
