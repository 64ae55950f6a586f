package FentaDor;

/**
 * An OCTET STRING (tag 4) keeping its bytes.
 */
class Asn1OctetString extends Asn1Element {
   public Asn1OctetString() {
      this.tag = 4;
   }
}
