package FentaDor;

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Converts the argument values of SQL functions; each call gives its default when the value is null
 * or cannot be converted.
 */
public class ValueConverter {
   public double toDouble(Object value, double defaultValue) {
      Double d = toNumber(value);
      return d == null ? defaultValue : d;
   }

   public int toInt(Object value, int defaultValue) {
      Double d = toNumber(value);
      // intValue cuts toward zero, so "3.9" gives 3 and "-3.9" gives -3; values past the int range
      // clamp to its ends, and NaN gives 0.
      return d == null ? defaultValue : d.intValue();
   }

   public String toText(Object value, String defaultValue) {
      if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean || value instanceof Character) {
         return value.toString();
      }
      if (value instanceof DateTime) {
         return ((DateTime) value).value.format(LiteralFormatter.DATETIME);
      }
      return defaultValue;
   }

   /**
    * Gives a new DateTime, so that changing it leaves the argument as it was.
    */
   public DateTime toDateTime(Object value, DateTime defaultValue) {
      LocalDateTime v = null;
      if (value instanceof DateTime) {
         v = ((DateTime) value).value;
      } else if (value instanceof java.util.Date) {
         // Timestamp turns the milliseconds into a local date-time in the JVM's default time zone.
         v = new java.sql.Timestamp(((java.util.Date) value).getTime()).toLocalDateTime();
      } else if (value instanceof String) {
         String s = ((String) value).trim();
         try {
            // Ten characters or fewer are read as an ISO date at midnight; longer text has its
            // space changed to 'T' and is read as an ISO date-time.
            v = s.length() <= 10 ? LocalDate.parse(s).atStartOfDay() : LocalDateTime.parse(s.replace(' ', 'T'));
         } catch (Exception e) {
            return defaultValue;
         }
      }
      // Values of any other type leave v null and get the default.
      if (v == null) return defaultValue;
      DateTime date = new DateTime();
      date.value = v;
      return date;
   }

   private Double toNumber(Object value) {
      if (value instanceof Number) return ((Number) value).doubleValue();
      if (value instanceof String) {
         try {
            // trim lets " 12 " parse; Double.valueOf also accepts forms such as "1e3" and "NaN".
            return Double.valueOf(((String) value).trim());
         } catch (NumberFormatException e) {
            return null;
         }
      }
      return null;
   }
}
