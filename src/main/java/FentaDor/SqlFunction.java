package FentaDor;

/**
 * A SQL scalar function: its name, JDBC result type and how many arguments it takes.
 */
public abstract class SqlFunction {
   protected final ValueConverter converter = new ValueConverter();
   private final String name;
   private final int jdbcType;
   private final int minArgs;
   private final int maxArgs;

   public SqlFunction(String name, int jdbcType, int minArgs, int maxArgs) {
      this.name = name;
      this.jdbcType = jdbcType;
      this.minArgs = minArgs;
      this.maxArgs = maxArgs;
   }

   public abstract Object evaluate(EvalContext context, Object[] values) throws Exception;

   /**
    * Fails, naming the function, when the count of arguments is outside min..max.
    */
   protected void checkArguments(Object[] values) throws ProviderException {
      int n = values == null ? 0 : values.length;
      if (n < minArgs || n > maxArgs) {
         throw ProviderErrors.create("500", "The function {0} takes {1} to {2} arguments, not {3}.", name, minArgs, maxArgs, n);
      }
   }

   protected boolean isNullValue(Object value) {
      return value == null;
   }
}
