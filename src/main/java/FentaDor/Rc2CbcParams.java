package FentaDor;

/**
 * RC2-CBC parameters, a SEQUENCE kept as its raw content.
 */
class Rc2CbcParams extends Asn1Element {
   public Rc2CbcParams() {
      this.tag = 48;
   }
}
