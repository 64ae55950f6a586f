/*
 * Tagged element created with tag 0xc0 and the header from encodeLength(23); getValue reads its
 * first child.
 */
package FentaDor;

class StreamHeader extends TaggedElement {
   public ElementValue getValue() {
      return ElementValue.from(getChild(0));
   }

   public StreamHeader() {
      setHeader(encodeLength(23L));
      setTag(0xc0);
   }
}
