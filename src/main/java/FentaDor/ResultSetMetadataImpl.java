/*
 * Answers result set metadata questions about a fixed array of column descriptions. A 1-based
 * column index maps to array position column - 1. Display sizes are computed once in the
 * constructor through the provider's driver capabilities, and type names are resolved the first
 * time they are asked for and then cached per column. The connection setting
 * UseColumnLabelAsColumnName makes getColumnName return the label and getTableName return an empty
 * string.
 */
package FentaDor;

import java.sql.SQLException;
import java.sql.Types;

public class ResultSetMetadataImpl {
	 /**
	  * These three values match the nullability constants of JDBC ResultSetMetaData; isNullable
	  * returns only the first two.
	  */
	 public static final int columnNoNulls = 0;

	   public static final int columnNullable = 1;

	   public static final int columnNullableUnknown = 2;

	   public static final int METADATA_CALL_INFO = 5;

	   private ProviderStatement statement;

	   private ColumnInfo[] columns;

	   private int[] displaySizes;

	   /**
	    * Cache of resolved type names, indexed like columns; an entry stays null until it is
	    * resolved.
	    */
	   private String[] typeNames;

	   private TableInfo tableInfo;

	   private TypeMapping typeMapper;

	   private boolean useLabelAsName;

	   public ResultSetMetadataImpl(ProviderStatement st, ColumnInfo[] columns, TableInfo tableInfo) {
	      statement = st;
	      this.columns = columns;
	      displaySizes = computeDisplaySizes(this.columns);
	      this.tableInfo = tableInfo;
	      // The setting is read once here, so later changes on the connection do not affect this
	      // object.
	      useLabelAsName = statement.getDataConnection().getBoolean(
	            "UseColumnLabelAsColumnName", false);
	      typeMapper = statement.getDataConnection().getTypeMapping();
	      // With no columns, typeNames and displaySizes stay null; getColumnCount then reports 0,
	      // but the per-column methods would throw a NullPointerException.
	      if (this.columns != null)
	         typeNames = new String[columns.length];
	   }

	   public int getColumnCount() throws SQLException {
	      return columns != null ? columns.length : 0;
	   }

	   public boolean isAutoIncrement(int column) throws SQLException {
	      return columns[column - 1].isAutoIncrement();
	   }

	   public boolean isCaseSensitive(int column) throws SQLException {
	      return true;
	   }

	   public boolean isSearchable(int column) throws SQLException {
	      return false;
	   }

	   public boolean isCurrency(int column) throws SQLException {
	      return false;
	   }

	   public int isNullable(int column) throws SQLException {
	      return columns[column - 1].isNullable() ? columnNullable : columnNoNulls;
	   }

	   public boolean isSigned(int column) throws SQLException {
	      // Returns true only when the IsUnsigned attribute is present and equals "false" ignoring
	      // case; when the attribute is absent the answer is false.
	      String value = null;
	      if ((value = columns[column - 1].getAttribute("IsUnsigned")) != null)
	         return CommonUtil.equalsIgnoreCase("false", value);
	      return false;
	   }

	   public int getColumnDisplaySize(int column) throws SQLException {
	      return displaySizes[column - 1];
	   }

	   public String getColumnLabel(int column) throws SQLException {
	      // A null or empty label falls back to the column name.
	      String label = columns[column - 1].getLabel();
	      if (!CommonUtil.isNullOrEmpty(label)) {
	         return label;
	      }
	      return columns[column - 1].getName();
	   }

	   public String getColumnName(int column) throws SQLException {
	      if (useLabelAsName) {
	         return getColumnLabel(column);
	      }
	      return columns[column - 1].getName();
	   }

	   public String getSchemaName(int column) throws SQLException {
	      return columns[column - 1].getSchema();
	   }

	   public int getPrecision(int column) throws SQLException {
	      int type = getColumnType(column);
	      int result = columns[column - 1].getColumnSize();
	      // Check what the data type and return
	      if (result > -1) {
	         switch (type) {
	            case Types.TINYINT:
	            case Types.BIGINT:
	            case Types.NUMERIC:
	            case Types.DECIMAL:
	            case Types.SMALLINT:
	            case Types.FLOAT:
	            case Types.DOUBLE:
	               result = columns[column - 1].getNumericPrecision();
	               break;
	            case Types.LONGVARBINARY:
	            case Types.VARBINARY:
	            case Types.BINARY:
	            case Types.VARCHAR:
	            case Types.BOOLEAN:
	            case Types.DATE:
	            case Types.TIME:
	            case Types.TIMESTAMP:
	            case Types.OTHER:
	            case Types.JAVA_OBJECT:
	            case Types.BLOB:
	               break;
	            case Types.INTEGER:
	               int integerPrecision = statement.getDataConnection().getInt(
	                     "integerprecision", -1);
	               if (-1 != integerPrecision) {
	                  result = integerPrecision;
	               } else {
	                  result = columns[column - 1].getNumericPrecision();
	               }
	               break;
	            default:
	               break;
	         }
	         return result;
	      }
	      return 0;
	   }

	   public int getScale(int column) throws SQLException {
	      int result = columns[column - 1].getScale();
	      // A negative scale is reported as 0.
	      return result > -1 ? result : 0;
	   }

	   public String getTableName(int column) throws SQLException {
	      if (useLabelAsName) {
	         return "";
	      }
	      return columns[column - 1].getTableName();
	   }

	   public String getCatalogName(int column) throws SQLException {
	      return columns[column - 1].getCatalog();
	   }

	   public String getColumnClassName(int column) throws SQLException {
	      int columnType = getColumnType(column);
	      return JdbcTypes.getClassName(columnType);
	   }

	   public int getColumnType(int column) throws SQLException {
	      int type = columns[column - 1].getDataType();
	      // Only the low 16 bits are compared with Types.OTHER, so a stored value such as 0x10000
	      // | 1111 is reported as Types.OTHER (1111); any other type is returned as stored.
	      if (Types.OTHER == (0x0FFFF & type))
	         return Types.OTHER;
	      else
	         return type;
	   }

	   public String getColumnTypeName(int column) throws SQLException {
	      // A null result from TypeNames.resolve is not cached, so it is resolved again on the
	      // next call.
	      if (typeNames[column - 1] == null) {
	         ColumnInfo colAttrs = columns[column - 1];
	         String fullyQTypeName = null;
	         try {
	            fullyQTypeName = TypeNames.resolve(colAttrs, typeMapper);
	         } catch (ProviderException e) {
	            // Provider errors are converted so that callers only see SQLException.
	            throw SqlErrors.toSqlException(e);
	         }
	         typeNames[column - 1] = fullyQTypeName;
	      }
	      return typeNames[column - 1];
	   }

	   public boolean isReadOnly(int column) throws SQLException {
	      return columns[column - 1].isReadOnly();
	   }

	   public boolean isWritable(int column) throws SQLException {
	      // Follows isSearchable, so it is always false.
	      return isSearchable(column);
	   }

	   public boolean isDefinitelyWritable(int column) throws SQLException {
	      return false;
	   }

	   public <T> T unwrap(Class<T> iface) throws SQLException {
	      return null;
	   }

	   public boolean isWrapperFor(Class<?> iface) throws SQLException {
	      return false;
	   }

	   /* package default */String getColumnAttribute(int column,
	         String attributeName) {
	      return columns[column - 1].getAttribute(attributeName);
	   }

	   /**
	    * Compute the display size values of all the columns specified.
	    */
	   private int[] computeDisplaySizes(ColumnInfo[] cols) {
	      if (cols == null)
	         return null;

	      int colCount = cols.length;
	      int[] displaySizes = new int[colCount];

	      // This depends on statement being set, which is why the constructor assigns statement
	      // before calling this method.
	      DriverCapabilities driverCapability = statement.provider.getCapabilities();
	      for (int i = 0; i < colCount; i++) {
	         ColumnInfo col = cols[i];
	         // The third argument is true for key columns and for columns with a non-empty
	         // References attribute.
	         displaySizes[i] = driverCapability.getDisplaySize(col.getDataType(),
	               col.getColumnSize(),
	               col.isKey() ? true
	                     : !CommonUtil.isNullOrEmpty(col.getAttribute("References")));
	      }

	      return displaySizes;
	   }
}
