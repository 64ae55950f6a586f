package FentaDor;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * Process-wide runtime settings, applied as "name=value" and read back by name (ignoring case).
 */
public class RuntimeConfig {
   private static final Map<String, String> settings =
         Collections.synchronizedMap(new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER));

   public void apply(String setting) {
      int eq = setting.indexOf('=');
      settings.put(setting.substring(0, eq).trim(), setting.substring(eq + 1).trim());
   }

   /** The value last applied for the setting; null when never applied. */
   public static String get(String name) {
      return settings.get(name);
   }
}
