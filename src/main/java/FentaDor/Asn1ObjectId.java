/*
 * Converts an OBJECT IDENTIFIER between dotted text and DER content: writeTo encodes value before
 * the generic element adds tag and length, and decodeBlock rebuilds value after the generic
 * decode.
 */
package FentaDor;

import java.io.ByteArrayOutputStream;

/**
 * An OBJECT IDENTIFIER (tag 6); value is the dotted form, e.g. 1.2.840.113549.1.1.10.
 */
class Asn1ObjectId extends Asn1Element {
   public String value = "";

   public Asn1ObjectId() {
      this.tag = 6;
   }

   @Override
   public void writeTo(Asn1Writer s) throws ComponentException {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try {
         String[] arcs = this.value.split("\\.");
         for (int i = 1; i < arcs.length; i++) {
            // The first two arcs share one subidentifier, 40 times the first plus the second: 1.2
            // gives 42.
            long v = i == 1 ? 40 * Long.parseLong(arcs[0]) + Long.parseLong(arcs[1]) : Long.parseLong(arcs[i]);
            // Base 128, most significant group first, high bit set on all but the last byte: 840
            // gives 0x86 0x48.
            for (int shift = (63 - Long.numberOfLeadingZeros(v)) / 7 * 7; shift > 0; shift -= 7) out.write((int)(v >>> shift) & 0x7f | 0x80);
            out.write((int)v & 0x7f);
         }
      } catch (RuntimeException e) {
         throw new ComponentException("Invalid object identifier: " + this.value);
      }
      this.content = out.toByteArray();
      super.writeTo(s);
   }

   @Override
   protected int decodeBlock(byte[] inbuf, int off) {
      off = super.decodeBlock(inbuf, off);
      if (this.decoded) {
         StringBuilder sb = new StringBuilder();
         long v = 0;
         for (byte b : this.content) {
            v = v << 7 | (b & 0x7f);
            if (b < 0) continue;
            // Below 80 the first subidentifier splits as v/40 and v%40, so 42 gives 1.2.
            if (sb.length() == 0) sb.append(v < 80 ? v / 40 : 2).append('.').append(v < 80 ? v % 40 : v - 80);
            else sb.append('.').append(v);
            v = 0;
         }
         this.value = sb.toString();
      }
      return off;
   }
}
