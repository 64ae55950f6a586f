package FentaDor;

/**
 * AES-GCM parameters, a SEQUENCE kept as its raw content.
 */
class AesGcmParams extends Asn1Element {
   public AesGcmParams() {
      this.tag = 48;
   }
}
