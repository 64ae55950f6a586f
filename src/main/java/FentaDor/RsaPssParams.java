package FentaDor;

/**
 * RSASSA-PSS parameters, a SEQUENCE kept as its raw content.
 */
class RsaPssParams extends Asn1Element {
   public RsaPssParams() {
      this.tag = 48;
   }
}
