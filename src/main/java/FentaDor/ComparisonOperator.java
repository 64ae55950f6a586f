package FentaDor;

/**
 * ComparisonOperator class. Defines operations for comparing values.
 */
public enum ComparisonOperator {
   /**
    * Represents an empty comparison
    */
   NONE,
   /**
    * Represents an equal comparison
    */
   EQUAL,
   /**
    * Represents a bigger or equal comparison
    */
   BIGGER_EQUAL, // >= value
   /**
    * Represents a bigger than comparison
    */
   BIGGER, // > value
   /**
    * Represents a smaller or equal comparison
    */
   SMALLER_EQUAL, // <= value
   /**
    * Represents a smaller than comparison
    */
   SMALLER, // < value
   /**
    * Represents a not equal comparison
    */
   NOT_EQUAL, // <>
   /**
    * Represents an IS NOT comparison used to compare with <code>null</code>
    */
   IS_NOT, // <> null
   /**
    * Represents an IS comparison used to compare with <code>null</code>
    */
   IS, // = null
   /**
    * Represents a comparison that always returns <code>false</code>
    */
   FALSE,
   /**
    * Represents a comparison that always returns <code>true</code>
    */
   TRUE,
   /**
    * Represents a like comparison
    */
   LIKE,
   /**
    * Represents an in comparison
    */
   IN,
   /**
    * Represents an not in comparison
    */
   NOT_IN,
   /**
    * Represents a contains comparison
    */
   CONTAINS,
   /**
    * Represents a custom comparison which cannot be represented by another
    * ComparisonOperator
    */
   CUSTOM;
}
