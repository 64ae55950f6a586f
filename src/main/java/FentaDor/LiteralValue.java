package FentaDor;

/**
 * A literal value with its type and its text as written.
 */
public class LiteralValue extends SqlExpression {
   private final ValueType type;
   private final String text;

   public LiteralValue(ValueType type, String text) {
      this.type = type;
      this.text = text;
   }

   public String getText() {
      return text;
   }

   /** The literal's type; LiteralInspector needs it to tell a typed literal. */
   public ValueType getType() {
      return type;
   }
}
