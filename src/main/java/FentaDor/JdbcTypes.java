/*
 * Maps a java.sql.Types code to the name of the Java class a value of that type holds, spelled as
 * Class.getName spells it.
 */
package FentaDor;

import java.sql.Types;

/**
 * The Java classes of JDBC types.
 */
public class JdbcTypes {
   public static String getClassName(int jdbcType) {
      switch (jdbcType) {
         case Types.CHAR:
         case Types.VARCHAR:
         case Types.LONGVARCHAR:
         case Types.NCHAR:
         case Types.NVARCHAR:
         case Types.LONGNVARCHAR:
            return "java.lang.String";
         case Types.NUMERIC:
         case Types.DECIMAL:
            return "java.math.BigDecimal";
         case Types.BIT:
         case Types.BOOLEAN:
            return "java.lang.Boolean";
         case Types.TINYINT:
         case Types.SMALLINT:
         case Types.INTEGER:
            return "java.lang.Integer";
         case Types.BIGINT:
            return "java.lang.Long";
         case Types.REAL:
            return "java.lang.Float";
         // FLOAT maps to Double rather than Float: JDBC treats it as double precision, while REAL
         // is single precision.
         case Types.FLOAT:
         case Types.DOUBLE:
            return "java.lang.Double";
         case Types.BINARY:
         case Types.VARBINARY:
         case Types.LONGVARBINARY:
            // "[B" is the JVM class name of byte[], the form Class.getName gives for arrays.
            return "[B";
         case Types.DATE:
            return "java.sql.Date";
         case Types.TIME:
            return "java.sql.Time";
         case Types.TIMESTAMP:
            return "java.sql.Timestamp";
         case Types.BLOB:
            return "java.sql.Blob";
         case Types.CLOB:
            return "java.sql.Clob";
         default:
            // Any code not listed, such as ARRAY or STRUCT, gets the general Object class.
            return "java.lang.Object";
      }
   }
}
