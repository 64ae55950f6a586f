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
    * Sets n, the number of units (months for LAST_N_MONTHS) the range covers.
    */
   public void setCount(int count) {
      this.count = count;
   }

   public abstract String getName();

   public abstract LiteralValue getStartValue();

   public abstract LiteralValue getEndValue();
}
