/*
 * Tests several function, formatter and resolver classes by building each one directly and
 * checking either its return value or the text of the ProviderException it throws. Each call
 * passes a null or throwaway context, so only the argument values decide the result. The helper a
 * packs varargs into the Object[] argument array, and message runs a lambda that must throw
 * ProviderException and returns its message for matching.
 */
package FentaDor;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class FunctionsFormattersTest {
   private static Object[] a(Object... v) {
      return v;
   }

   /**
    * assertThrows fails the test if nothing or a different exception type is thrown, so every use
    * of message also asserts the exception type.
    */
   private static String message(Executable e) {
      return assertThrows(ProviderException.class, e).getMessage();
   }

   @Test
   void radians() throws Exception {
      // 180 degrees converts to π, compared within a 1e-12 tolerance because the result is a
      // floating-point product.
      assertEquals(Math.PI, (Double) new RadiansFunction().evaluate(null, a(180)), 1e-12);
      // The cast makes a one-element array holding null rather than a null array, so this checks
      // that a null argument yields null instead of failing.
      assertNull(new RadiansFunction().evaluate(null, a((Object) null)));
   }

   @Test
   void toStringFunction() throws Exception {
      assertEquals("42", new ToStringFunction().evaluate(null, a(42)));
      // A plain Object is expected to give an empty string, not Object's default toString text.
      assertEquals("", new ToStringFunction().evaluate(null, a(new Object())));
   }

   @Test
   void lastDayOfMonth() throws Exception {
      LastDayOfMonthFunction f = new LastDayOfMonthFunction();
      // 2024 is a leap year, so any February date in it ends on the 29th.
      assertEquals("2024-02-29", ((DateTime) f.evaluate(null, a("2024-02-10"))).toDateString());
      // With a second argument of 1, January 31 yields February 29, so the month is moved forward
      // before its last day is taken.
      assertEquals("2024-02-29", ((DateTime) f.evaluate(null, a("2024-01-31", 1))).toDateString());
      LocalDate now = LocalDate.now();
      // An unparseable date falls back to the current month, so the expected value is computed
      // from LocalDate.now rather than fixed.
      assertEquals(now.withDayOfMonth(now.lengthOfMonth()).toString(), ((DateTime) f.evaluate(null, a("junk"))).toDateString());
   }

   @Test
   void wrongArgumentCountNamesTheFunction() {
      // On a wrong argument count the message names the function (RADIANS, TOSTRING, LDMONTH),
      // checked both with too few and with too many arguments.
      assertTrue(message(() -> new RadiansFunction().evaluate(null, a())).contains("RADIANS"));
      assertTrue(message(() -> new ToStringFunction().evaluate(null, a(1, 2))).contains("TOSTRING"));
      assertTrue(message(() -> new LastDayOfMonthFunction().evaluate(null, a("2024-01-01", 1, 2))).contains("LDMONTH"));
   }

   @Test
   void dateFormatter() throws Exception {
      // Single-digit month and day are expected back zero-padded to two digits.
      assertEquals("2024-02-09", new DateFunction().resolve(new String[0], new String[] {"2024", "2", "9"}));
   }

   @Test
   void dateFormatterErrors() {
      DateFunction f = new DateFunction();
      // Each field's check names that field, and an empty string or a trailing letter such as "9d"
      // counts as invalid.
      assertEquals("Year is not a valid value.", message(() -> f.evaluate(new String[] {"x", "2", "9"})));
      assertEquals("Month is not a valid value.", message(() -> f.evaluate(new String[] {"2024", "", "9"})));
      assertEquals("Day is not a valid value.", message(() -> f.evaluate(new String[] {"2024", "2", "9d"})));
      // Two, zero and four parameters all give the same message, so any count other than three is
      // rejected before the fields are checked.
      assertEquals("You must set three parameters.", message(() -> f.evaluate(new String[] {"2024", "2"})));
      assertEquals("You must set three parameters.", message(() -> f.evaluate(new String[0])));
      assertEquals("You must set three parameters.", message(() -> f.evaluate(new String[] {"2024", "2", "9", "1"})));
   }

   @Test
   void nullToEmpty() throws Exception {
      NullToEmptyResolver r = new NullToEmptyResolver();
      // null and empty both resolve to "", and surrounding whitespace is trimmed.
      assertEquals("", r.resolve(new String[] {null}, null));
      assertEquals("", r.resolve(new String[] {""}, null));
      assertEquals("abc", r.resolve(new String[] {" abc "}, null));
   }

   @Test
   void singleValue() throws Exception {
      SingleValueResolver r = new SingleValueResolver();
      assertEquals("v", r.resolve(new String[] {"v"}, null));
      // More than one value is rejected as an array, and no value as a missing attribute.
      assertTrue(message(() -> r.resolve(new String[] {"a", "b"}, null)).startsWith("An array was accessed as a value."));
      assertTrue(message(() -> r.resolve(new String[0], null)).contains("The attribute does not exist."));
   }

   @Test
   void lastNMonths() {
      QueryContext context = new QueryContext();
      LastNMonthsRange range = new LastNMonthsRange(context);
      range.setCount(3);
      // The range starts on the first day of the month three months back and ends at midnight on
      // the first of the current month. In May, for example, it runs from 1 February to 1 May.
      LocalDate first = LocalDate.now().withDayOfMonth(1), back = first.minusMonths(3);
      assertEquals(context.getFormatter().format(new DateTime(back.getYear(), back.getMonthValue(), 1)), range.getStartValue().getText());
      assertEquals(first + " 00:00:00", range.getEndValue().getText());
   }
}
