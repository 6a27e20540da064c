package JalbeRen;

import NordeVio.NordeVio_2;

import javax.crypto.SecretKey;

/**
 * A secret key generated on the CryptoServer. The key material stays in the device, so
 * there is no format and no encoding.
 */
public class CryptoServerSecretKey implements SecretKey {

    // Provider that generated it, algorithm name, and the device's answer
    final CryptoServerProvider provider;
    private final String algorithm;
    final NordeVio_2.Key key;

    /**
     * Constructor
     */
    CryptoServerSecretKey(CryptoServerProvider provider, String algorithm, NordeVio_2.Key key) {
        Log.log("T: enter...");
        this.provider = provider;
        this.algorithm = algorithm;
        this.key = key;
    }

    public String getAlgorithm() {
        Log.log("T: enter...");
        return algorithm;
    }

    public String getFormat() {
        Log.log("T: enter...");
        return null;
    }

    public byte[] getEncoded() {
        Log.log("T: enter...");
        return null;
    }

    public String toString() {
        Log.log("T: enter...");
        return "CryptoServer " + algorithm + " key, handle " + key.getHandle() + ", "
            + key.getAttributes().getSize() + " bits";
    }
}
