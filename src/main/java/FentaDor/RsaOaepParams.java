package FentaDor;

/**
 * RSAES-OAEP parameters, a SEQUENCE kept as its raw content.
 */
class RsaOaepParams extends Asn1Element {
   public RsaOaepParams() {
      this.tag = 48;
   }
}
