package FentaDor;

import java.util.List;

/**
 * Internal interface to abstract data sources.
 */
interface RowSource {
   /**
    * Opens the row source.
    * 
    * @param connection
    *           connection to use
    */
   void open(DbConnection connection) throws Exception;

   /**
    * Closes the row source.
    */
   void close() throws Exception;

   /**
    * Sets autoCommit.
    * 
    * @param autoCommit
    *           sets autoCommit mode
    */
   void setAutoCommit(boolean autoCommit);

   /**
    * Gets the buffered rows.
    * 
    * @return List
    */
   List<Row> getRows();
}
