/*
 * Relative date range that starts at midnight on the first day of the month count months before
 * now and ends at midnight on the first day of the current month. For example, a count of 3 during
 * May gives February 1 to May 1. Both ends are formatted by the context's formatter as datetime
 * literals.
 */
package FentaDor;

/**
 * Represents the last n months.
 *
 */
class LastNMonthsRange extends RelativeDateRange {
    public LastNMonthsRange(QueryContext context) {
        super(context);
    }
    
    @Override
    public String getName() {
        return "LAST_N_MONTHS";
    }
    
    @Override
    public LiteralValue getStartValue() {
        DateTime date = new DateTime();
        date.addMonths(-1 * count);
        date = new DateTime(date.getYear(), date.getMonth(), 1, 0, 0, 0);
        return new LiteralValue(ValueType.DATETIME, context.getFormatter().format(date));
    }

    @Override
    public LiteralValue getEndValue() {
        DateTime date = new DateTime();
        date = new DateTime(date.getYear(), date.getMonth(), 1, 0, 0, 0);
        return new LiteralValue(ValueType.DATETIME, context.getFormatter().format(date));
    }
}
