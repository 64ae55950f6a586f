package FentaDor;

/**
 * The licence manager. No licence can be installed here and none is made: it reports no licence.
 */
public class LicenseManager {
   /** The licence text; there is none. */
   public static String getLicense() {
      return null;
   }

   /** There is no licence, so there is no serial number: always throws, leaving the arrays untouched. */
   public static String getSerialNumber(boolean[] trial, boolean[] expired, int[] daysLeft)
         throws ProviderException {
      throw new ProviderException("LICENSE", "No licence is installed.");
   }

   public static LicenseInfo getLicenseInfo() {
      return new LicenseInfo();
   }
}
