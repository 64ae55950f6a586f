package FentaDor;

/**
 * One property read (name only) or write (name and value) handed to a component.
 */
public class PropertyItem {
   private final String name;
   private final String value;
   private final boolean get;

   /** A read of the named property. */
   public PropertyItem(String name) {
      this.name = name;
      this.value = null;
      this.get = true;
   }

   /** A write of the value to the named property. */
   public PropertyItem(String name, String value) {
      this.name = name;
      this.value = value;
      this.get = false;
   }

   public boolean isNamed(String other) {
      return CommonUtil.equalsIgnoreCase(name, other);
   }

   public boolean isGet() {
      return get;
   }

   public boolean getBoolean() {
      return CommonUtil.toBoolean(value, false);
   }

   public String getString() {
      return value;
   }
}
