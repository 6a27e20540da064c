package JalbeRen;

import NordeVio.NordeVio_2;

import java.security.PrivateKey;

/**
 * The private key of a key pair generated on the CryptoServer. It stays in the device, so
 * there is no format and no encoding.
 */
public class CryptoServerPrivateKey implements PrivateKey {

    // Provider that generated it, algorithm name, and the device's answer
    final CryptoServerProvider provider;
    private final String algorithm;
    final NordeVio_2.Key key;

    /**
     * Constructor
     */
    CryptoServerPrivateKey(CryptoServerProvider provider, String algorithm, NordeVio_2.Key key) {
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
}
