package FentaDor;

/**
 * Static helpers shared by the library.
 */
public class CommonUtil {
   public static boolean isNullOrEmpty(String value) {
      return value == null || value.length() == 0;
   }

   /**
    * Null or empty gives the default; anything else is true only for "true", ignoring case.
    */
   public static boolean toBoolean(String value, boolean defaultValue) {
      return isNullOrEmpty(value) ? defaultValue : Boolean.parseBoolean(value.trim());
   }

   public static boolean equalsIgnoreCase(String a, String b) {
      return a == null ? b == null : a.equalsIgnoreCase(b);
   }

   public static String getErrorMessage(Exception e) {
      return e.getMessage() != null ? e.getMessage() : e.toString();
   }

   public static String normalizeValue(String value) {
      return value.trim();
   }

   public static String getClassName(Object o) {
      return o.getClass().getSimpleName();
   }
}
