package FentaDor;

/**
 * A signer for CMS signatures, working with one key at a time.
 */
public interface CmsSigner {
   void setKey(SigningKey aKey) throws SignerException;

   SigningKey getKey();

   void reset();

   byte[] sign(byte[] inbuf, String hashType, int availableLength) throws SignerException;

   boolean verify(byte[] signature, byte[] hash, String hashType) throws SignerException;
}
