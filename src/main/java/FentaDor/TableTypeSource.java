package FentaDor;

/**
 * Tells the table types and view types a connection reports.
 */
public interface TableTypeSource {
   String[] getTableTypes();

   String[] getViewTypes();
}
