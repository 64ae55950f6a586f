/*
 * Packs bit fields of varying width, least significant bit first, into a growable byte array and
 * hands the packed bytes back out. writeBits collects bits in an accumulator and stores two bytes
 * whenever 16 or more are pending. flushBits writes the rest, padded to whole bytes. readBytes
 * drains the stored bytes and rewinds both positions once everything has been read.
 */
package FentaDor;

public class BitBuffer {
   protected byte[] buffer = new byte[33068];
   int readPos;
   int writePos;
   int bitAccumulator;
   int bitCount;
   /**
    * Leaves 20 bytes of headroom before the end of the array; grow doubles the array and resets
    * this to the new length minus 20.
    */
   int growThreshold = 33048;

   public void reset() {
      this.readPos = 0;
      this.writePos = 0;
      this.bitCount = 0;
      this.bitAccumulator = 0;
   }

   public void grow() {
      byte[] newBuffer = new byte[2 * this.buffer.length];
      System.arraycopy(this.buffer, 0, newBuffer, 0, this.buffer.length);
      this.buffer = newBuffer;
      this.growThreshold = this.buffer.length - 20;
   }

   public void flushBits() {
      if (this.writePos == this.buffer.length) {
         this.grow();
      }

      // The one to 16 pending bits become one byte, or two when more than 8 are pending; for
      // example 5 bits give one byte and 12 bits give two.
      if (this.bitCount > 0) {
         this.buffer[this.writePos++] = (byte)this.bitAccumulator;
      }

      if (this.bitCount > 8) {
         this.buffer[this.writePos++] = (byte)(this.bitAccumulator >> 8);
      }

      this.bitAccumulator = 0;
      this.bitCount = 0;
   }

   public void writeBits(int data, int bits) {
      // data must have no set bits at or above bits. For example, with 12 bits pending, writing 6
      // more gives 18, so two bytes are stored and 2 bits stay in the accumulator.
      this.bitAccumulator |= data << this.bitCount;
      this.bitCount += bits;
      if (this.bitCount >= 16) {
         if (this.writePos > this.growThreshold) {
            this.grow();
         }

         this.buffer[this.writePos++] = (byte)this.bitAccumulator;
         this.buffer[this.writePos++] = (byte)(this.bitAccumulator >> 8);
         this.bitAccumulator >>>= 16;
         this.bitCount -= 16;
      }

   }

   public boolean isEmpty() {
      return this.writePos == 0;
   }

   public int readBytes(byte[] buffer, int offset, int length) {
      // Moves at most one whole pending byte into the array; any bits beyond it stay in the
      // accumulator.
      if (this.bitCount >= 8) {
         this.buffer[this.writePos++] = (byte)this.bitAccumulator;
         this.bitAccumulator >>>= 8;
         this.bitCount -= 8;
      }

      int bytesToRead = Math.min(length, this.writePos - this.readPos);
      System.arraycopy(this.buffer, this.readPos, buffer, offset, bytesToRead);
      this.readPos += bytesToRead;
      // Once all stored bytes are read, both positions go back to 0 so later writes reuse the
      // array from its start.
      if (this.readPos == this.writePos) {
         this.writePos = 0;
         this.readPos = 0;
      }

      return bytesToRead;
   }
}
