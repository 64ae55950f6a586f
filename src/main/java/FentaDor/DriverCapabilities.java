package FentaDor;

import java.sql.Types;

/**
 * What the driver can do; here, how many characters a column of a type needs to be shown.
 */
public class DriverCapabilities {
   /** Shown size of a text or binary column of unknown size; keys and references are ids, so shorter. */
   public static final int DEFAULT_TEXT_SIZE = 2000;
   public static final int KEY_TEXT_SIZE = 255;

   public int getDisplaySize(int jdbcType, int columnSize, boolean keyOrReference) {
      switch (jdbcType) {
         case Types.BIT:
         case Types.BOOLEAN:
            return 5;
         case Types.TINYINT:
            return 4;
         case Types.SMALLINT:
            return 6;
         case Types.INTEGER:
            return 11;
         case Types.BIGINT:
            return 20;
         case Types.REAL:
            return 14;
         case Types.FLOAT:
         case Types.DOUBLE:
            return 24;
         case Types.NUMERIC:
         case Types.DECIMAL:
            // digits plus sign and decimal point
            return columnSize > 0 ? columnSize + 2 : 24;
         case Types.DATE:
            return 10;
         case Types.TIME:
            return 8;
         case Types.TIMESTAMP:
            return 23;
         default:
            if (columnSize > 0)
               return columnSize;
            return keyOrReference ? KEY_TEXT_SIZE : DEFAULT_TEXT_SIZE;
      }
   }
}
