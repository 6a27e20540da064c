package JalbeRen;

import java.security.PublicKey;
import java.security.cert.Certificate;

/**
 * This class provides access to a public key.
 * <p>
 * Key pairs that are generated on the CryptoServer with the CryptoServerProvider
 * have no certificate. This dumy certificate holds the public key of such a
 * key pair. It can only be used to extract the public key
 * from it, but it has no other functionality.
 */

public class DumyCertificate extends Certificate
{
    /**
     * Null when built without a key or with a key that is not a CryptoServerPublicKey.
     */
    private CryptoServerPublicKey key;
    
    DumyCertificate() {
        // "Dumy" is the type that getType reports.
        super("Dumy");
	Log.log("T: enter...");
    }

    DumyCertificate(PublicKey key) {
        super("Dumy");
	Log.log("T: enter...");
        // Other key types are only reported on standard output; key stays null, so getPublicKey
        // returns null.
        if (key instanceof CryptoServerPublicKey)
            this.key = (CryptoServerPublicKey) key;
        else {
            System.out.println("CryptoServerProvider.DumyCertificate(PublicKey): bad key");
        }
    }

    /**
     * Return the encoded form of this certificate.
     * Method of java.security.cert.Certificate.
     * Not supported by this class.
     * @return a empty byte array
     */  
    public byte[] getEncoded() {
	Log.log("T: enter...");
	// Always a new empty array, never null.
	return new byte[0];
    }
    
    /**
     * Get the public key of this whole thing.
     * Method of java.security.cert.Certificate.
     * For class details see the class description above.
     */
    public PublicKey getPublicKey() {
	Log.log("T: enter...");
	return key;
    }

    /**
     * Convert to a string.
     * Method of java.security.cert.Certificate.
     * Returns simply a text that this is a CryptoServer Dumy Certificate.
     */
    public String toString() {
	Log.log("T: enter...");
	return "CryptoServer Dumy Certificate";
    }

    /**
     * Verify.
     * Method of java.security.cert.Certificate.
     * Not supported by this class.
     */
    public void verify(PublicKey key) {
	// Returns without checking anything and never throws.
	Log.log("T: enter...");
    }

    /**
     * Verify.
     * Method of java.security.cert.Certificate.
     * Not supported by this class.
     */    
    public void verify(PublicKey key, String provider) {
	// Returns without checking anything and never throws, whatever the provider name.
	Log.log("T: enter...");
    }
    
}
