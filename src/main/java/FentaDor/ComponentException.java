/*
 * Checked exception with a message; ASN.1 writing throws it for invalid values.
 */
package FentaDor;

public class ComponentException extends Exception {
   public ComponentException(String message) {
      super(message);
   }
}
