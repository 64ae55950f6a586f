package FentaDor;

/**
 * What a connection setting is: its name and whether its value is a secret or a password.
 */
public class SettingsInfo {
   private final String name;
   private final boolean secret;
   private final boolean password;

   public SettingsInfo(String name, boolean secret, boolean password) {
      this.name = name;
      this.secret = secret;
      this.password = password;
   }

   public String getName() {
      return name;
   }

   public boolean isSecret() {
      return secret;
   }

   public boolean isPassword() {
      return password;
   }
}
