package FentaDor;

/**
 * The value of an element: its content bytes.
 */
class ElementValue {
   final byte[] bytes;

   ElementValue(byte[] bytes) {
      this.bytes = bytes;
   }

   public static ElementValue from(Asn1Element element) {
      return new ElementValue(element.content);
   }
}
