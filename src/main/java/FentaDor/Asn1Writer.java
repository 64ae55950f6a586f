package FentaDor;

import java.io.ByteArrayOutputStream;

/**
 * Collects DER bytes; wrap puts everything written so far inside one tag.
 */
class Asn1Writer {
   private final ByteArrayOutputStream out = new ByteArrayOutputStream();

   public void write(byte[] data) {
      this.out.write(data, 0, data.length);
   }

   public void wrap(int tag) {
      byte[] content = this.out.toByteArray();
      this.out.reset();
      this.out.write(tag);
      this.write(TaggedElement.encodeLength(content.length));
      this.write(content);
   }

   public byte[] toByteArray() {
      return this.out.toByteArray();
   }
}
