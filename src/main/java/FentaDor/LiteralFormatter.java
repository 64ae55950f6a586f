package FentaDor;

import java.time.format.DateTimeFormatter;

/**
 * Gives the text of literal values in queries.
 */
public class LiteralFormatter {
   static final DateTimeFormatter DATETIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

   public String format(DateTime date) {
      return date.value.format(DATETIME);
   }
}
