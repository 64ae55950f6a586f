package FentaDor;

/**
 * A date range relative to now, such as the last n months, given as start and end literals.
 */
public abstract class RelativeDateRange {
   protected final QueryContext context;
   protected int count;

   public RelativeDateRange(QueryContext context) {
      this.context = context;
   }

   /**
    * Sets the n of the range (the way its count is given).
    */
   public void setCount(int count) {
      this.count = count;
   }

   public abstract String getName();

   public abstract LiteralValue getStartValue();

   public abstract LiteralValue getEndValue();
}
