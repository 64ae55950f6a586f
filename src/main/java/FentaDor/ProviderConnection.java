package FentaDor;

import java.util.Map;
import java.util.TreeMap;

/**
 * A connection: its settings by name (ignoring case), its type mapping and the driver's capabilities.
 */
public class ProviderConnection implements DbConnection {
   private final Map<String, String> settings = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
   private final TypeMapping typeMapping = new TypeMapping();
   private final DriverCapabilities capabilities = new DriverCapabilities();

   /** Sets the named connection setting, replacing any earlier value. */
   public void setProperty(String name, String value) {
      settings.put(name, value);
   }

   public boolean getBoolean(String name, boolean defaultValue) {
      return CommonUtil.toBoolean(settings.get(name), defaultValue);
   }

   /** The default when the setting is missing or not a number. */
   public int getInt(String name, int defaultValue) {
      try {
         return Integer.parseInt(settings.get(name).trim());
      } catch (Exception e) {
         return defaultValue;
      }
   }

   public TypeMapping getTypeMapping() {
      return typeMapping;
   }

   public DriverCapabilities getCapabilities() {
      return capabilities;
   }
}
