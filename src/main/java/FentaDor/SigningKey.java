package FentaDor;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * A key pair for signing (private key) and verifying (public key).
 */
public class SigningKey {
   public PrivateKey privateKey;
   public PublicKey publicKey;
}
