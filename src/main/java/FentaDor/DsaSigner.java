/*
 * Adapts a DSA signature engine to the CMS signer interface. setKey replaces the engine with a new
 * one holding the new key, sign does not use availableLength, and verify passes its arguments to
 * the engine in the order hash, hash type, signature.
 */
package FentaDor;

public class DsaSigner implements CmsSigner {
   SignatureEngine signer = new SignatureEngine("DSA");
   SigningKey key = new SigningKey();

   @Override
   public void setKey(SigningKey aKey) throws SignerException {
      this.signer = new SignatureEngine("DSA");
      this.signer.setKey(aKey);
      this.key = aKey;
   }

   @Override
   public SigningKey getKey() {
      return this.key;
   }

   @Override
   public void reset() {
      this.signer.reset();
   }

   @Override
   public byte[] sign(byte[] inbuf, String hashType, int availableLength) throws SignerException {
      return this.signer.sign(inbuf, hashType);
   }

   @Override
   public boolean verify(byte[] signature, byte[] hash, String hashType) throws SignerException {
      return this.signer.verify(hash, hashType, signature);
   }

}
