package FentaDor;

/**
 * The types of literal values.
 */
public enum ValueType {
   DATETIME,
   STRING,
   NUMBER,
   /** A literal written with a two-character marker before its name, such as {@code @@version}. */
   VARIABLE
}
