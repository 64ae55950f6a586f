/*
 * Tests the static driver information in DriverConstants and the column description that
 * ResultSetMetadataImpl gives. Keys and setting names are matched ignoring case, and unknown keys
 * give null. The metadata tests build ColumnInfo objects with text attributes and read them back
 * through the JDBC metadata calls, with column indexes starting at 1. Connection settings reach
 * the metadata through the statement it is built on, which the second metadata test uses to change
 * names, precision and display sizes.
 */
package FentaDor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.sql.SQLException;
import java.sql.Types;
import org.junit.jupiter.api.Test;

public class DriverMetadataTest {
   @Test
   public void givesTheDriverInformation() {
      assertEquals("Acme JDBC Driver for Act-On 2023", DriverConstants.getDriverInfo("PRODUCT"));
      assertEquals("23.0.8749.0", DriverConstants.getDriverInfo("version"));
      assertEquals(DriverConstants.helpUrl, DriverConstants.getDriverInfo("helpurl"));
      assertEquals(System.getProperty("java.version"), DriverConstants.getDriverInfo("Environment"));
      String node = DriverConstants.getDriverInfo("NodeId");
      assertFalse(CommonUtil.isNullOrEmpty(node));
      assertEquals(node, DriverConstants.getDriverInfo("nodeid"));
      // The test expects Location to be a directory that holds the class file under its package
      // folder.
      assertTrue(new File(DriverConstants.getDriverInfo("Location"), "FentaDor/DriverConstants.class").isFile());
      assertNull(DriverConstants.getDriverInfo("NoSuchKey"));
      assertNull(DriverConstants.getDriverInfo(null));

      // Secret property names come in a fixed order; the count and three positions are checked.
      String[] all = DriverConstants.getAllSecretProperties();
      assertEquals(14, all.length);
      assertEquals("OAuthAccessToken", all[0]);
      assertEquals("FirewallPassword", all[9]);
      assertEquals("PWD", all[13]);
      assertEquals("oauth,select,insert,update,delete,upsert,", DriverConstants.getOperationKeywords());
      assertArrayEquals(new String[]{"AND", "=", "<", ">", ">=", "<="}, DriverConstants.getComparisonOperators());

      // This sets a runtime setting that stays in force for the rest of the JVM.
      DriverConstants.enableFipsMode();
      assertEquals("true", RuntimeConfig.get("UseFIPSCompliantAPI"));

      // The lookup ignores case and gives the setting's own name; Password counts as a password
      // but not as a secret, and an unknown name gives null.
      SettingsInfo password = DriverConstants.lookupSettings("password");
      assertEquals("Password", password.getName());
      assertTrue(password.isPassword());
      assertFalse(password.isSecret());
      assertTrue(DriverConstants.lookupSettings("OAuthClientSecret").isSecret());
      SettingsInfo expires = DriverConstants.lookupSettings("OAuthExpiresIn");
      assertFalse(expires.isSecret() || expires.isPassword());
      assertNull(DriverConstants.lookupSettings("NoSuchSetting"));
   }

   @Test
   public void reportsNoLicence() {
      assertNull(DriverConstants.getDriverInfo("License"));
      assertNull(DriverConstants.getDriverInfo("sno"));
      // With no licence, the licence keys give null and the status is Unlicensed.
      assertFalse(DriverConstants.getLicenseInfo().isLicensed());
      assertEquals("Unlicensed", DriverConstants.getLicenseInfo().getStatus());
   }

   @Test
   public void reportsTableAndViewTypes() {
      TableTypeProvider types = new TableTypeProvider();
      types.setConnection(new ProviderConnection());
      assertArrayEquals(new String[]{"TABLE"}, types.getTableTypes());
      assertArrayEquals(new String[]{"VIEW"}, types.getViewTypes());
   }

   private static ResultSetMetadataImpl metadata(ProviderConnection conn, ColumnInfo... cols) {
      // The statement ties the metadata to the connection whose settings it follows.
      return new ResultSetMetadataImpl(new ProviderStatement(conn), cols, new TableInfo());
   }

   @Test
   public void describesTheColumns() throws SQLException {
      ColumnInfo id = new ColumnInfo("Id", Types.INTEGER).setAttribute("NumericPrecision", "10")
            .setAttribute("ColumnSize", "4").setAttribute("AllowDBNull", "false")
            .setAttribute("IsUnsigned", "false").setAttribute("BaseTableName", "Lists");
      ColumnInfo title = new ColumnInfo("Title", Types.VARCHAR).setAttribute("ColumnLabel", "Heading")
            .setAttribute("ColumnSize", "300").setAttribute("NumericScale", "-1");
      // The low 16 bits of 0x10457 are 0x0457, which is 1111, the value of Types.OTHER, with one
      // flag bit above them, so the column reads back as OTHER.
      ColumnInfo odd = new ColumnInfo("Odd", 0x10457);
      ResultSetMetadataImpl md = metadata(new ProviderConnection(), id, title, odd);
      assertEquals(3, md.getColumnCount());
      // With no ColumnLabel, the label falls back to the column name.
      assertEquals("Id", md.getColumnLabel(1));
      assertEquals("Heading", md.getColumnLabel(2));
      assertEquals("Title", md.getColumnName(2));
      assertEquals("Lists", md.getTableName(1));
      assertEquals(Types.INTEGER, md.getColumnType(1));
      assertEquals("INTEGER", md.getColumnTypeName(1));
      assertEquals("VARCHAR", md.getColumnTypeName(2));
      assertEquals(Types.OTHER, md.getColumnType(3));
      assertEquals("OTHER", md.getColumnTypeName(3));
      assertEquals("java.lang.Integer", md.getColumnClassName(1));
      assertEquals("java.lang.String", md.getColumnClassName(2));
      assertEquals(10, md.getPrecision(1));
      assertEquals(300, md.getPrecision(2));
      // The NumericScale of -1 is reported as 0.
      assertEquals(0, md.getScale(2));
      // An INTEGER shows 11 characters, whatever its ColumnSize of 4.
      assertEquals(11, md.getColumnDisplaySize(1));
      assertEquals(300, md.getColumnDisplaySize(2));
      // AllowDBNull false gives columnNoNulls; with the attribute absent the column is nullable.
      assertEquals(ResultSetMetadataImpl.columnNoNulls, md.isNullable(1));
      assertEquals(ResultSetMetadataImpl.columnNullable, md.isNullable(2));
      assertTrue(md.isSigned(1));
      assertFalse(md.isSigned(2));
      // Indexes 0 and 4 run past the array and raise ArrayIndexOutOfBoundsException, not an
      // SQLException.
      assertThrows(ArrayIndexOutOfBoundsException.class, () -> md.getColumnLabel(0));
      assertThrows(ArrayIndexOutOfBoundsException.class, () -> md.getColumnType(4));
      // JDBCType.valueOf refuses 12345, getTypeName gives null, and TypeNames raises the "TYPE"
      // error, which comes back as an SQLException with that SQL state.
      SQLException e = assertThrows(SQLException.class,
            () -> metadata(new ProviderConnection(), new ColumnInfo("Bad", 12345)).getColumnTypeName(1));
      assertEquals("TYPE", e.getSQLState());
   }

   @Test
   public void followsTheConnectionSettingsAndKeyColumns() throws SQLException {
      ProviderConnection conn = new ProviderConnection();
      // With UseColumnLabelAsColumnName set, getColumnName gives the label Key, while a column
      // with no label keeps its name.
      conn.setProperty("UseColumnLabelAsColumnName", "true");
      conn.setProperty("IntegerPrecision", "7");
      ResultSetMetadataImpl md = metadata(conn,
            new ColumnInfo("Id", Types.INTEGER).setAttribute("ColumnLabel", "Key")
                  .setAttribute("NumericPrecision", "10").setAttribute("ColumnSize", "4"),
            new ColumnInfo("Name", Types.VARCHAR).setAttribute("IsKey", "true"),
            new ColumnInfo("ListId", Types.VARCHAR).setAttribute("References", "Lists.Id"),
            new ColumnInfo("Notes", Types.VARCHAR));
      assertEquals("Key", md.getColumnName(1));
      assertEquals("Name", md.getColumnName(2));
      assertEquals("", md.getTableName(1));
      // IntegerPrecision 7 takes the place of the column's NumericPrecision of 10.
      assertEquals(7, md.getPrecision(1));
      // Columns marked IsKey or with References get KEY_TEXT_SIZE; other text columns get
      // DEFAULT_TEXT_SIZE.
      assertEquals(DriverCapabilities.KEY_TEXT_SIZE, md.getColumnDisplaySize(2));
      assertEquals(DriverCapabilities.KEY_TEXT_SIZE, md.getColumnDisplaySize(3));
      assertEquals(DriverCapabilities.DEFAULT_TEXT_SIZE, md.getColumnDisplaySize(4));
   }
}
