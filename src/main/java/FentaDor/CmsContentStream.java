package FentaDor;

/**
 * A SEQUENCE holding an object identifier followed by optional parameters whose type is chosen by
 * that identifier.
 */
class CmsContentStream extends Asn1Element {
   // ---------- instance fields ----------
   Asn1ObjectId algorithmIds = new Asn1ObjectId();
   public Asn1Element innerStream = new Asn1Element();
   private boolean headerDone = false;

   // ---------- public methods ----------

   public CmsContentStream() {
      // 48 is 0x30, the constructed SEQUENCE tag.
      this.tag = 48;

      this.innerStream.setOptional(false);
      this.innerStream.setPresent(true);
   }

   @Override
   public void writeTo(Asn1Writer s) throws ComponentException {
      Asn1Writer content = new Asn1Writer();
      this.algorithmIds.writeTo(content);
      // Parameters are written only when present. The collected content is then wrapped in this
      // element's tag.
      if (this.innerStream.isPresent()) this.innerStream.writeTo(content);
      content.wrap(this.tag);

      s.write(content.toByteArray());
   }

   // ---------- protected methods ----------

   /**
    * Entry point for decode.
    */
   @Override
   protected int decodeBlock(byte[] inbuf, int off) {
      off = this.algorithmIds.decode(inbuf, off);

      if (this.algorithmIds.decoded) {
         // In indefinite-length form, decoding waits until at least two more bytes are available
         // so checkHeader can read a possible end-of-contents pair.
         if (this.indefinite && off + 1 >= inbuf.length) return off;

         // Runs only once per instance.
         if (!this.headerDone) this.checkHeader(this.algorithmIds.headerLength + this.algorithmIds.contentLength, inbuf, off);

         if (this.innerStream.isPresent() && !this.innerStream.decoded) {
            // The placeholder is replaced once, on the first call, by a type matching the identifier,
            // so a later call goes on with it. Unlisted identifiers keep the generic element.
            if (this.innerStream.getClass() == Asn1Element.class) {
               if (this.algorithmIds.value.equals("1.2.840.113549.1.1.10")) this.innerStream = new RsaPssParams();
               else if (this.algorithmIds.value.equals("1.2.840.10045.2.1")) this.innerStream = new Asn1ObjectId();
               else if (this.algorithmIds.value.equals("1.2.840.113549.1.1.7")) this.innerStream = new RsaOaepParams();
               else if (this.algorithmIds.value.equals("1.2.840.113549.1.1.9")) this.innerStream = new Asn1OctetString();
               else if (this.algorithmIds.value.equals("1.2.840.113549.3.2")) this.innerStream = new Rc2CbcParams();
               else if (this.algorithmIds.value.equals("2.16.840.1.101.3.4.1.6") || this.algorithmIds.value.equals("2.16.840.1.101.3.4.1.26") || this.algorithmIds.value.equals("2.16.840.1.101.3.4.1.46")) this.innerStream = new AesGcmParams();
            }

            off = this.innerStream.decode(inbuf, off);

            // Stops at the current offset while the parameters are incomplete.
            if (!this.innerStream.decoded) return off;

            this.innerStream.finish();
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
         if (byteAt(inbuf, off) == 0 && byteAt(inbuf, off + 1) == 0) this.innerStream.setPresent(false);
      } else {
         if (byteCount >= this.contentLength) this.innerStream.setPresent(false);
      }

      this.headerDone = true;
   }
}
