/*
 * Reports fixed type names, "TABLE" for tables and "VIEW" for views, returning a new one-element
 * array on each call.
 */
package FentaDor;

public class TableTypeProvider implements ConnectionAware, TableTypeSource {
   private ProviderConnection connection;

   @Override
   public void setConnection(ProviderConnection connection) {
      this.connection = connection;
   }

   @Override
   public String[] getTableTypes() {
      return new String[]{"TABLE"};
   }

   @Override
   public String[] getViewTypes() {
      return new String[]{"VIEW"};
   }
}
