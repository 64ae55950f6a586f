/*
 * Holds the driver's fixed identity strings and named groups of connection-property names, and
 * answers metadata queries. Callers read the public fields directly or go through the getters.
 * getDriverInfo matches a key against a fixed set, ignoring case, and returns a literal or a value
 * fetched from the license, node or system helpers; any other key gives null. Two getters build
 * their values on first call and cache them in private static fields for later calls, while
 * getAllSecretProperties builds a new combined array on every call.
 */
package FentaDor;

import java.util.ArrayList;
import java.util.List;

public class DriverConstants {
   
    public static String buildNumber = "8749";
    public static String driverPrefix = "cdata.jdbc.acton";
    public static String productCode = "OVRJV";
    public static String datasourceName = "Act-On";
    public static String urlPrefix = "jdbc:acton:";
    public static String helpUrl = "https://cdn.acme.example/help/OVJ/jdbc/default.htm";
    public static String copyrightHolder = "Acme Systems Ltd.";
    public static String vendorWebsite = "www.acme.example";
    public static String rightsNotice = "All rights reserved.";
    public static Boolean enabled = false;
    public static String jarFileName = "cdata.jdbc.acton.jar";
    public static String[] tableSuffixes;
    
    
  /**
   * Runs once when the class loads, so any read of tableSuffixes after that sees all three
   * entries.
   */
  static
  {
    String[] suffixes = new String[3];
    suffixes[0] = "_jdbc";
    suffixes[1] = "_synch";
    suffixes[2] = "_enthubh";
    
    tableSuffixes = suffixes;
  }
  

  

  /**
   * Passes the name straight to SettingsLookup and returns its result unchanged.
   */
  public static SettingsInfo lookupSettings(String name) {
    return SettingsLookup.lookup(name);
  }
  

  /**
   * getAllSecretProperties places these names after the secret names.
   */
  private static String[] passwordProperties =
     {
     "FirewallPassword", "OdaPassword", "Password", "ProxyPassword", "PWD"
     };
  
  public static String[] getPasswordProperties() {
     return passwordProperties;
  }
  

  private static String[] secretProperties =
     {
     "OAuthAccessToken", "OAuthClientSecret", "OAuthEncryptKey", 
     "OAuthRefreshToken", "OAuthVerifier", "OEMKey", "PLI", "SSLCert", 
     "SSLServerCert"
     };
  
  public static String[] getSecretProperties() {
     return secretProperties;
  }
  
  /**
   * The result is a new 14-element array: indexes 0 to 8 hold the nine secret names and indexes 9
   * to 13 the five password names. Callers may change it without touching either source group.
   */
  public static String[] getAllSecretProperties() {
     String[] allProperties = new String[secretProperties.length + passwordProperties.length];
     
     System.arraycopy(secretProperties, 0, allProperties, 0, secretProperties.length);
     System.arraycopy(passwordProperties, 0, allProperties, 
       secretProperties.length, passwordProperties.length);
     return allProperties;
  }
  

  /**
   * OAuthAccessToken and OAuthRefreshToken also appear in secretProperties.
   */
  private static String[] oauthProperties =
     {
     "OAuthAccessToken", "OAuthExpiresIn", "OAuthRefreshToken", "OAuthTokenTimestamp"
     };
  
  public static String[] getOauthProperties() {
     return oauthProperties;
  }
  
  /**
   * getNoProperties returns this same zero-length instance on every call rather than null.
   */
  private static String[] noProperties = new String[0];
  

  public static String[] getNoProperties() {
     return noProperties;
  }
  

  /**
   * Each call creates a new RuntimeConfig and passes the setting as one key=value string.
   */
  public static void enableFipsMode()
  {
     RuntimeConfig config = new RuntimeConfig();
     config.apply("UseFIPSCompliantAPI" + "=" + "true");
  }
  
   private static String operationKeywords;
  private static String[] comparisonOperators;
  public static String getOperationKeywords()
  {
     // Built on the first call and reused afterwards; the joined string keeps a comma after the
     // last keyword.
     if (operationKeywords == null)
    {
       operationKeywords = ("oauth" + "," + "select" + "," + "insert" + "," + "update" + "," + "delete" + "," + "upsert" + ",");
    }
     return operationKeywords;
  }
  

  public static String[] getComparisonOperators()
  {
     if (comparisonOperators == null)
    {
       // Order is kept in the cached array: AND first, then = and the four relational operators,
       // six entries in all.
       List operators = new ArrayList();
       operators.add("AND");
       operators.add("=");

       operators.add("<");
       operators.add(">");
       operators.add(">=");
       operators.add("<=");

       comparisonOperators = (String[])operators.toArray(new String[0]);
    }
     return comparisonOperators;
  }
  
  /**
   * Keys are compared without regard to case, so "version" and "VERSION" both return the version
   * string. Some keys return literals, while others call a helper on every request.
   */
  public static String getDriverInfo(String key) {
     if ("Product".equalsIgnoreCase(key))
       return "Acme JDBC Driver for Act-On 2023";
     if ("Edition".equalsIgnoreCase(key))
       return "JDBC";
     if ("Version".equalsIgnoreCase(key))
       return "23.0.8749.0";
     if ("Datasource".equalsIgnoreCase(key))
       return datasourceName;
     if ("NodeId".equalsIgnoreCase(key))
       return NodeInfo.getNodeId();
     if ("HelpURL".equalsIgnoreCase(key))
       return helpUrl;
     if ("SKU".equalsIgnoreCase(key))
       return "OVJ";
     if ("Lang".equalsIgnoreCase(key))
       return "en";
     if ("License".equalsIgnoreCase(key))
       return LicenseManager.getLicense();
     // Returns the path part of the code-source location, the jar or directory this class was
     // loaded from.
     if ("Location".equalsIgnoreCase(key))
       return DriverConstants.class.getProtectionDomain().getCodeSource().getLocation().getPath();
     if ("Environment".equalsIgnoreCase(key))
       return TextUtil.getProperty("java.version", null);
     if ("DataSyncVersion".equalsIgnoreCase(key))
       return "Standard";
     if ("DataSyncCategory".equalsIgnoreCase(key))
       return "Source";
     if ("AppCfg".equalsIgnoreCase(key))
       return "OAUTH_WEB";
     if ("DefaultLocation".equalsIgnoreCase(key))
       return getDefaultLocation();
     if ("EnterpriseHubVersion".equalsIgnoreCase(key)) {
       return "";
    }
    


     if ("RealDB".equalsIgnoreCase(key)) {
       return "false";
    }
     if ("MarketingCategory".equalsIgnoreCase(key)) {
       return "marketing";
    }
     if ("WhiteLabel".equalsIgnoreCase(key)) {
       return "false";
    }
     // Any exception from the serial-number lookup is caught and turned into null, the same result
     // as an unknown key.
     if ("SNO".equalsIgnoreCase(key)) {
       try {
         return LicenseManager.getSerialNumber((boolean[]) null, (boolean[]) null, (int[]) null);
      }
       catch (Exception e)
      {
        return null;
      }
    }


     return null;
  }
  
  public static String describeCode(int code) {
     return null;
  }
  
  public static LicenseInfo getLicenseInfo() {
     return LicenseManager.getLicenseInfo();
  }
  
  /**
   * The %APPDATA% token is returned as literal text and is not expanded here.
   */
  private static String getDefaultLocation() {
     return "%APPDATA%" + "\\" + "CData" + "\\" + "ActOn Data Provider" + "\\" + "Schema";
  }
}
