package FentaDor;

import java.security.GeneralSecurityException;
import java.security.Signature;

/**
 * Signs and verifies with java.security: the hash type and the algorithm name the signature, e.g.
 * SHA256 and DSA give SHA256withDSA.
 */
public class SignatureEngine {
   private final String algorithm;
   private SigningKey key;
   private Signature signature;

   public SignatureEngine(String algorithm) {
      this.algorithm = algorithm;
   }

   public void setKey(SigningKey key) {
      this.key = key;
      this.reset();
   }

   /**
    * Drops the java.security signature in use; the next call starts a new one.
    */
   public void reset() {
      this.signature = null;
   }

   public byte[] sign(byte[] data, String hashType) throws SignerException {
      try {
         Signature s = this.signatureFor(hashType);
         s.initSign(this.key.privateKey);
         s.update(data);
         return s.sign();
      } catch (GeneralSecurityException e) {
         throw new SignerException("Signing failed: " + e.getMessage(), e);
      }
   }

   public boolean verify(byte[] data, String hashType, byte[] signature) throws SignerException {
      try {
         Signature s = this.signatureFor(hashType);
         s.initVerify(this.key.publicKey);
         s.update(data);
         return s.verify(signature);
      } catch (GeneralSecurityException e) {
         throw new SignerException("Verifying failed: " + e.getMessage(), e);
      }
   }

   private Signature signatureFor(String hashType) throws GeneralSecurityException {
      String name = hashType.replace("-", "") + "with" + this.algorithm;
      if (this.signature == null || !this.signature.getAlgorithm().equalsIgnoreCase(name)) this.signature = Signature.getInstance(name);
      return this.signature;
   }
}
