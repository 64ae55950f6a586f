package FentaDor;

/**
 * A SEQUENCE holding an object identifier followed by optional parameters whose type is chosen by
 * that identifier.
 */
class CmsContentStream extends Asn1Element {
   // ---------- instance fields ----------
   Asn1ObjectId algorithmId = new Asn1ObjectId();
   public Asn1Element parameters = new Asn1Element();
   private boolean headerDone = false;

   // ---------- public methods ----------

   public CmsContentStream() {
      // 48 is 0x30, the constructed SEQUENCE tag.
      this.tag = 48;

      this.parameters.setOptional(false);
      this.parameters.setPresent(true);
   }

   @Override
   public void writeTo(Asn1Writer s) throws ComponentException {
      Asn1Writer content = new Asn1Writer();
      this.algorithmId.writeTo(content);
      // Parameters are written only when present. The collected content is then wrapped in this
      // element's tag.
      if (this.parameters.isPresent()) this.parameters.writeTo(content);
      content.wrap(this.tag);

      s.write(content.toByteArray());
   }

   // ---------- protected methods ----------

   /**
    * Entry point for decode.
    */
   @Override
   protected int decodeBlock(byte[] inbuf, int off) {
      off = this.algorithmId.decode(inbuf, off);

      if (this.algorithmId.decoded) {
         // In indefinite-length form, decoding waits until at least two more bytes are available
         // so checkHeader can read a possible end-of-contents pair.
         if (this.indefinite && off + 1 >= inbuf.length) return off;

         // Runs only once per instance.
         if (!this.headerDone) this.checkHeader(this.algorithmId.headerLength + this.algorithmId.contentLength, inbuf, off);

         if (this.parameters.isPresent() && !this.parameters.decoded) {
            // The placeholder is replaced once, on the first call, by a type matching the identifier,
            // so a later call goes on with it. Unlisted identifiers keep the generic element.
            if (this.parameters.getClass() == Asn1Element.class) {
               if (this.algorithmId.value.equals("1.2.840.113549.1.1.10")) this.parameters = new RsaPssParams();
               else if (this.algorithmId.value.equals("1.2.840.10045.2.1")) this.parameters = new Asn1ObjectId();
               else if (this.algorithmId.value.equals("1.2.840.113549.1.1.7")) this.parameters = new RsaOaepParams();
               else if (this.algorithmId.value.equals("1.2.840.113549.1.1.9")) this.parameters = new Asn1OctetString();
               else if (this.algorithmId.value.equals("1.2.840.113549.3.2")) this.parameters = new Rc2CbcParams();
               else if (this.algorithmId.value.equals("2.16.840.1.101.3.4.1.6") || this.algorithmId.value.equals("2.16.840.1.101.3.4.1.26") || this.algorithmId.value.equals("2.16.840.1.101.3.4.1.46")) this.parameters = new AesGcmParams();
            }

            off = this.parameters.decode(inbuf, off);

            // Stops at the current offset while the parameters are incomplete.
            if (!this.parameters.decoded) return off;

            this.parameters.finish();
         }

         return this.decodeEnd(inbuf, off);
      } else return off;
   }

   // ---------- private methods ----------

   /**
    * Marks the parameters as absent when nothing follows the algorithm identifier.
    * @param byteCount
    * @param inbuf
    * @param off
    */
   protected void checkHeader(int byteCount, byte[] inbuf, int off) {
      // Two zero bytes right after the identifier are end-of-contents, which means there are no
      // parameters. In definite form, an identifier that fills the whole content length also means
      // there are none.
      if (this.indefinite) {
         if (byteAt(inbuf, off) == 0 && byteAt(inbuf, off + 1) == 0) this.parameters.setPresent(false);
      } else {
         if (byteCount >= this.contentLength) this.parameters.setPresent(false);
      }

      this.headerDone = true;
   }
}
