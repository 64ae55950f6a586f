package FentaDor;

/**
 * The licence state. No licence can be installed, so it is always unlicensed.
 */
public class LicenseInfo {
   LicenseInfo() {
   }

   public boolean isLicensed() {
      return false;
   }

   public String getStatus() {
      return "Unlicensed";
   }
}
