/*
 * Looks a name up in DriverConstants' secret, password and OAuth lists and returns its listed
 * spelling with flags, or null when no list holds it.
 */
package FentaDor;

/**
 * Finds the connection settings DriverConstants names (secret, password and OAuth ones), ignoring case.
 */
public class SettingsLookup {
   public static SettingsInfo lookup(String name) {
      String secret = find(DriverConstants.getSecretProperties(), name);
      String password = find(DriverConstants.getPasswordProperties(), name);
      // Secret wins over password when both lists hold the name; an OAuth-only match has both
      // flags false.
      String found = secret != null ? secret : password != null ? password
            : find(DriverConstants.getOauthProperties(), name);
      return found == null ? null : new SettingsInfo(found, secret != null, password != null);
   }

   private static String find(String[] names, String name) {
      for (String n : names) {
         if (n.equalsIgnoreCase(name))
            return n;
      }
      return null;
   }
}
