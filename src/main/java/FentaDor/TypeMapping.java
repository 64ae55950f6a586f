package FentaDor;

import java.sql.JDBCType;

/**
 * Gives the type names of JDBC types.
 */
public class TypeMapping {
   /** The name of a JDBC type, null for a type it does not know. */
   public String getTypeName(int jdbcType) {
      try {
         return JDBCType.valueOf(jdbcType).getName();
      } catch (IllegalArgumentException e) {
         return null;
      }
   }
}
