/*
 * Tests DER encoding and decoding of algorithm identifiers in CmsContentStream, including decoding
 * that resumes after cut input, as well as StreamHeader, DsaSigner and BitBuffer. bytes builds
 * arrays from ints, and withPss builds a sequence from a length byte, the identifier element
 * PSS_OID and any trailing bytes. decoded asserts that the whole input was used, and written
 * encodes an element through Asn1Writer, so a test can decode, write back and compare bytes.
 */
package FentaDor;

import static org.junit.jupiter.api.Assertions.*;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class CmsDsaTest {
   /**
    * Ints above 127 wrap to negative bytes, so values such as 0x86 can be written as they are.
    */
   static byte[] bytes(int... v) {
      byte[] b = new byte[v.length];
      for (int i = 0; i < v.length; i++) b[i] = (byte)v[i];
      return b;
   }

   static final byte[] PSS_OID = bytes(6, 9, 0x2a, 0x86, 0x48, 0x86, 0xf7, 0x0d, 1, 1, 10);

   static byte[] withPss(int... rest) {
      // rest[0] is the sequence's length byte; copyOf pads with zeros to fit the identifier and
      // rest[1..]. For withPss(13, 0x30, 0) this gives 2 + 11 + 3 - 1 = 15 bytes, and 13 = 11 + 2.
      byte[] b = Arrays.copyOf(bytes(0x30, rest[0]), 2 + PSS_OID.length + rest.length - 1);
      System.arraycopy(PSS_OID, 0, b, 2, PSS_OID.length);
      // Trailing bytes start at index 13, just after the identifier at indexes 2 to 12.
      for (int i = 1; i < rest.length; i++) b[1 + PSS_OID.length + i] = (byte)rest[i];
      return b;
   }

   static CmsContentStream decoded(byte[] in) {
      CmsContentStream c = new CmsContentStream();
      // decode returns the offset after the element, so equality with the length means that all
      // input was used.
      assertEquals(in.length, c.decode(in, 0));
      assertTrue(c.decoded);
      return c;
   }

   static byte[] written(Asn1Element e) throws ComponentException {
      Asn1Writer w = new Asn1Writer();
      e.writeTo(w);
      return w.toByteArray();
   }

   @Test
   void algorithmIdentifierWrittenAndDecoded() throws Exception {
      CmsContentStream c = new CmsContentStream();
      c.algorithmId.value = "1.2.840.113549.1.1.10";
      c.parameters = new RsaPssParams();
      byte[] der = written(c);
      // Parameters that hold only defaults are written as the empty sequence 30 00.
      assertArrayEquals(withPss(13, 0x30, 0), der);
      CmsContentStream d = decoded(der);
      assertEquals("1.2.840.113549.1.1.10", d.algorithmId.value);
      assertTrue(d.parameters instanceof RsaPssParams);
      assertTrue(d.parameters.isPresent());
   }

   @Test
   void absentParametersDefiniteAndIndefinite() throws Exception {
      // Length 11 covers only the identifier, so the parameters are absent and the bytes come back
      // unchanged.
      CmsContentStream d = decoded(withPss(11));
      assertFalse(d.parameters.isPresent());
      assertArrayEquals(withPss(11), written(d));
      // Indefinite length 0x80 is ended by two zero bytes; writing back gives the definite form of
      // length 11.
      CmsContentStream i = decoded(withPss(0x80, 0, 0));
      assertEquals("1.2.840.113549.1.1.10", i.algorithmId.value);
      assertFalse(i.parameters.isPresent());
      assertArrayEquals(withPss(11), written(i));
   }

   @Test
   void parameterTypeChosenByIdentifier() throws Exception {
      // EC public key on a named curve: the parameters are the curve's identifier.
      CmsContentStream ec = decoded(bytes(0x30, 0x13, 6, 7, 0x2a, 0x86, 0x48, 0xce, 0x3d, 2, 1, 6, 8, 0x2a, 0x86, 0x48, 0xce, 0x3d, 3, 1, 7));
      assertEquals("1.2.840.10045.3.1.7", ((Asn1ObjectId)ec.parameters).value);
      // SHA-256 is not listed: its NULL parameters stay a generic element and are written back.
      byte[] sha = bytes(0x30, 0x0d, 6, 9, 0x60, 0x86, 0x48, 1, 0x65, 3, 4, 2, 1, 5, 0);
      CmsContentStream s = decoded(sha);
      assertEquals("2.16.840.1.101.3.4.2.1", s.algorithmId.value);
      // An identifier that is not listed keeps its parameters as a generic Asn1Element with tag 5,
      // written back byte for byte.
      assertEquals(Asn1Element.class, s.parameters.getClass());
      assertEquals(5, s.parameters.tag);
      assertArrayEquals(sha, written(s));
   }

   @Test
   void cutInputResumes() {
      // AES-256-GCM in indefinite form with indefinite parameters.
      byte[] full = bytes(0x30, 0x80, 6, 9, 0x60, 0x86, 0x48, 1, 0x65, 3, 4, 1, 0x2e, 0x30, 0x80, 4, 1, 7, 0, 0, 0, 0);
      // Each cut from 1 to length-1 is tried: the first call stops with decoded false and returns
      // where to resume, and a second call on the full array from that offset finishes, so the
      // state survives between calls.
      for (int cut = 1; cut < full.length; cut++) {
         CmsContentStream c = new CmsContentStream();
         int off = c.decode(Arrays.copyOf(full, cut), 0);
         assertFalse(c.decoded, "cut at " + cut);
         assertEquals(full.length, c.decode(full, off), "cut at " + cut);
         assertTrue(c.decoded, "cut at " + cut);
         assertTrue(c.parameters instanceof AesGcmParams);
         // content holds the inner element 04 01 07, without the header of the outer sequence.
         assertArrayEquals(bytes(4, 1, 7), c.parameters.content);
      }
   }

   @Test
   void streamHeaderValueFromFirstChild() {
      StreamHeader h = new StreamHeader();
      assertEquals(0xc0, h.tag);
      assertArrayEquals(bytes(23), h.header);
      Asn1OctetString s = new Asn1OctetString();
      s.decode(bytes(4, 2, 'h', 'i'), 0);
      h.addChild(s);
      // getValue takes the first child as an octet string, whose bytes are the content without tag
      // and length.
      assertArrayEquals(bytes('h', 'i'), h.getValue().bytes);
   }

   static SigningKey dsaKey() throws Exception {
      KeyPairGenerator g = KeyPairGenerator.getInstance("DSA");
      g.initialize(2048);
      KeyPair p = g.generateKeyPair();
      SigningKey k = new SigningKey();
      k.privateKey = p.getPrivate();
      k.publicKey = p.getPublic();
      return k;
   }

   @Test
   void dsaSignsAndVerifies() throws Exception {
      DsaSigner s = new DsaSigner();
      s.setKey(dsaKey());
      byte[] data = "message".getBytes("UTF-8");
      assertTrue(s.verify(s.sign(data, "SHA256", 0), data, "SHA256"));
   }

   @Test
   void dsaRefusesOtherDataAndOtherKey() throws Exception {
      DsaSigner s = new DsaSigner();
      s.setKey(dsaKey());
      byte[] data = "message".getBytes("UTF-8");
      byte[] sig = s.sign(data, "SHA256", 0);
      assertFalse(s.verify(sig, "massage".getBytes("UTF-8"), "SHA256"));
      // After a new key is set, the old signature fails, while a signature made with the new key
      // verifies.
      s.setKey(dsaKey());
      assertFalse(s.verify(sig, data, "SHA256"));
      assertTrue(s.verify(s.sign(data, "SHA256", 0), data, "SHA256"));
   }

   @Test
   void bitBufferPacksLeastSignificantFirstAndGrows() {
      BitBuffer b = new BitBuffer();
      byte[] out = new byte[4];
      // Bits fill from the least significant end: 101, then 11111 shifted up by 3, gives 0xfd; the
      // last two bits give 0x03 once flushBits writes out the partial byte.
      b.writeBits(0x5, 3);
      b.writeBits(0x1f, 5);
      b.writeBits(0x3, 2);
      b.flushBits();
      assertEquals(2, b.readBytes(out, 0, 4));
      assertArrayEquals(bytes(0xfd, 0x03), Arrays.copyOf(out, 2));
      b.writeBits(1, 1);
      // reset drops the pending bit, so the next byte written is 0.
      b.reset();
      b.writeBits(0, 8);
      assertEquals(1, b.readBytes(out, 0, 4));
      assertEquals(0, out[0]);
      for (int i = 0; i < 17000; i++) b.writeBits(i & 0xffff, 16);
      byte[] all = new byte[34000];
      int n = 0;
      while (n < all.length) n += b.readBytes(all, n, all.length - n);
      // Each 16-bit value comes back low byte first.
      for (int i = 0; i < 17000; i++) assertEquals(i & 0xffff, all[2 * i] & 0xff | (all[2 * i + 1] & 0xff) << 8);
   }
}
