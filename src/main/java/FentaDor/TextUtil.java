package FentaDor;

/**
 * Static text helpers.
 */
public class TextUtil {
   /**
    * Identifier names match ignoring case; a null name matches nothing.
    */
   public static boolean namesMatch(String a, String b) {
      return a != null && a.equalsIgnoreCase(b);
   }

   public static String getProperty(String name, String defaultValue) {
      return System.getProperty(name, defaultValue);
   }
}
