/*
 * Mutable date and time over a LocalDateTime; addMonths replaces the held value, and months are
 * 1-based as in LocalDateTime.
 */
package FentaDor;

import java.time.LocalDateTime;

/**
 * A date and time of day; months run 1 to 12.
 */
public class DateTime {
   LocalDateTime value;

   public DateTime() {
      this.value = LocalDateTime.now();
   }

   public DateTime(int year, int month, int day) {
      this(year, month, day, 0, 0, 0);
   }

   public DateTime(int year, int month, int day, int hour, int minute, int second) {
      this.value = LocalDateTime.of(year, month, day, hour, minute, second);
   }

   public static DateTime now() {
      return new DateTime();
   }

   /**
    * plusMonths clamps the day to the new month's length: January 31 plus one month gives the last
    * day of February.
    */
   public void addMonths(int months) {
      this.value = this.value.plusMonths(months);
   }

   public int getYear() {
      return value.getYear();
   }

   public int getMonth() {
      return value.getMonthValue();
   }

   public int getLastDayOfMonth() {
      return value.toLocalDate().lengthOfMonth();
   }

   public String toDateString() {
      return value.toLocalDate().toString();
   }
}
