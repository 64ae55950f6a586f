package FentaDor;

/**
 * The context of a query, with the formatter of its literal values.
 */
public class QueryContext {
   private final LiteralFormatter formatter = new LiteralFormatter();

   public LiteralFormatter getFormatter() {
      return formatter;
   }
}
