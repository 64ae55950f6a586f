package FentaDor;

import java.util.Arrays;

/**
 * An ASN.1 element read from BER (definite or indefinite length) and written as DER. The generic
 * element keeps its raw content and writes it back.
 */
class Asn1Element {
   public int tag;
   public boolean indefinite;
   public int contentLength;
   public int headerLength;
   public boolean decoded;
   /** The raw content, kept by the generic element. */
   byte[] content = new byte[0];
   private boolean optional;
   private boolean present = true;
   private boolean headerRead;

   public void setOptional(boolean optional) {
      this.optional = optional;
   }

   public void setPresent(boolean present) {
      this.present = present;
   }

   public boolean isPresent() {
      return this.present;
   }

   public void writeTo(Asn1Writer s) throws ComponentException {
      Asn1Writer w = new Asn1Writer();
      w.write(this.content);
      w.wrap(this.tag);
      s.write(w.toByteArray());
   }

   /**
    * Decodes from off and returns where it stopped; decoded stays false while the input is
    * incomplete, and a later call with the returned offset goes on from there.
    */
   public int decode(byte[] inbuf, int off) {
      if (this.decoded) return off;
      if (!this.headerRead) {
         if (!this.readHeader(inbuf, off)) return off;
         this.headerRead = true;
         off += this.headerLength;
      }
      return this.decodeBlock(inbuf, off);
   }

   /**
    * Reads the content whole; while it is incomplete nothing is taken, not even the header.
    */
   protected int decodeBlock(byte[] inbuf, int off) {
      int end = this.indefinite ? findEnd(inbuf, off) : off + this.contentLength;
      if (end < 0 || end > inbuf.length) {
         this.headerRead = false;
         return off - this.headerLength;
      }
      this.content = Arrays.copyOfRange(inbuf, off, end);
      this.contentLength = this.content.length;
      return this.decodeEnd(inbuf, end);
   }

   /**
    * Completes the element; in indefinite form it takes the end-of-contents pair once both bytes
    * are there.
    */
   protected int decodeEnd(byte[] inbuf, int off) {
      if (this.indefinite) {
         if (off + 1 >= inbuf.length) return off;
         off += 2;
      }
      this.decoded = true;
      return off;
   }

   /**
    * Called once the element is decoded; the generic element has nothing left to do.
    */
   public void finish() {
   }

   /**
    * The unsigned byte at off, or -1 past the end of the input.
    */
   protected static int byteAt(byte[] inbuf, int off) {
      return off < inbuf.length ? inbuf[off] & 0xff : -1;
   }

   /**
    * Reads the tag and length at off; false while they are incomplete.
    */
   private boolean readHeader(byte[] inbuf, int off) {
      if (off + 1 >= inbuf.length) return false;
      int first = inbuf[off + 1] & 0xff;
      int n = first < 0x80 ? 0 : first & 0x7f;
      if (off + 2 + n > inbuf.length) return false;
      this.tag = inbuf[off] & 0xff;
      this.indefinite = first == 0x80;
      int len = first < 0x80 ? first : 0;
      for (int i = 0; i < n; i++) len = len << 8 | inbuf[off + 2 + i] & 0xff;
      this.contentLength = len;
      this.headerLength = 2 + n;
      return true;
   }

   /**
    * The offset of the end-of-contents pair closing indefinite content that starts at off, or -1
    * while it is not all there.
    */
   private static int findEnd(byte[] inbuf, int off) {
      while (off + 1 < inbuf.length) {
         if (inbuf[off] == 0 && inbuf[off + 1] == 0) return off;
         Asn1Element e = new Asn1Element();
         off = e.decode(inbuf, off);
         if (!e.decoded) return -1;
      }
      return -1;
   }
}
