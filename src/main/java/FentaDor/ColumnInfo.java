package FentaDor;

import java.util.Map;
import java.util.TreeMap;

/**
 * A column of a result: its name, JDBC type and attributes by name (ignoring case), such as
 * ColumnLabel, ColumnSize, NumericPrecision, NumericScale, AllowDBNull, IsKey or References.
 */
public class ColumnInfo {
   private final String name;
   private final int dataType;
   private final Map<String, String> attributes = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

   public ColumnInfo(String name, int dataType) {
      this.name = name;
      this.dataType = dataType;
   }

   /** Sets the named attribute of the column and returns the column. */
   public ColumnInfo setAttribute(String attributeName, String value) {
      attributes.put(attributeName, value);
      return this;
   }

   public String getAttribute(String attributeName) {
      return attributes.get(attributeName);
   }

   public String getName() {
      return name;
   }

   public int getDataType() {
      return dataType;
   }

   public String getLabel() {
      return getAttribute("ColumnLabel");
   }

   public String getSchema() {
      return getAttribute("BaseSchemaName");
   }

   public String getTableName() {
      return getAttribute("BaseTableName");
   }

   public String getCatalog() {
      return getAttribute("BaseCatalogName");
   }

   public int getColumnSize() {
      return getInt("ColumnSize");
   }

   public int getNumericPrecision() {
      return getInt("NumericPrecision");
   }

   public int getScale() {
      return getInt("NumericScale");
   }

   public boolean isAutoIncrement() {
      return CommonUtil.toBoolean(getAttribute("IsAutoIncrement"), false);
   }

   public boolean isNullable() {
      return CommonUtil.toBoolean(getAttribute("AllowDBNull"), true);
   }

   public boolean isReadOnly() {
      return CommonUtil.toBoolean(getAttribute("IsReadOnly"), false);
   }

   public boolean isKey() {
      return CommonUtil.toBoolean(getAttribute("IsKey"), false);
   }

   /** -1 when the attribute is missing. */
   private int getInt(String attributeName) {
      String value = getAttribute(attributeName);
      return CommonUtil.isNullOrEmpty(value) ? -1 : Integer.parseInt(value.trim());
   }
}
