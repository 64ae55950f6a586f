package FentaDor;

import java.util.ArrayList;
import java.util.List;

/**
 * An element with its own tag and header bytes, holding child elements.
 */
class TaggedElement {
   byte[] header = new byte[0];
   int tag;
   private final List<Asn1Element> children = new ArrayList<Asn1Element>();

   public void setHeader(byte[] header) {
      this.header = header;
   }

   public void setTag(int tag) {
      this.tag = tag;
   }

   public Asn1Element getChild(int index) {
      return this.children.get(index);
   }

   public void addChild(Asn1Element child) {
      this.children.add(child);
   }

   /**
    * The DER length bytes for n: one byte below 128, else 0x80 plus the byte count, then the bytes.
    */
   protected static byte[] encodeLength(long n) {
      if (n < 0x80) return new byte[] { (byte)n };
      int count = (71 - Long.numberOfLeadingZeros(n)) / 8;
      byte[] b = new byte[count + 1];
      b[0] = (byte)(0x80 | count);
      for (int i = count; i > 0; i--, n >>>= 8) b[i] = (byte)n;
      return b;
   }
}
