package FentaDor;

import java.sql.Types;

/**
 * Resolves the type name of a column through a type mapping.
 */
public class TypeNames {
   public static String resolve(ColumnInfo column, TypeMapping mapping) throws ProviderException {
      int type = column.getDataType();
      // OTHER with flags in the high bits is plain OTHER, as ResultSetMetadataImpl.getColumnType reports it.
      String name = mapping.getTypeName((type & 0xFFFF) == Types.OTHER ? Types.OTHER : type);
      if (name == null)
         throw ProviderErrors.create("TYPE", "Unknown data type {0} of column {1}.", type, column.getName());
      return name;
   }
}
