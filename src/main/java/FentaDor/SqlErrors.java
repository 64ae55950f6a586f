package FentaDor;

import java.sql.SQLException;

/**
 * Turns provider errors into JDBC errors; the error code becomes the SQL state.
 */
public class SqlErrors {
   public static SQLException toSqlException(ProviderException e) {
      return new SQLException(e.getMessage(), e.getCode(), e);
   }
}
