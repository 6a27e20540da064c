package JalbeRen;

import NordeVio.NordeVio_2;

import java.security.PublicKey;

/**
 * The public key of a key pair generated on the CryptoServer, in the device's X.509 encoding.
 */
public class CryptoServerPublicKey implements PublicKey {

    // Provider that generated it, algorithm name, and the device's answer
    final CryptoServerProvider provider;
    private final String algorithm;
    final NordeVio_2.Key key;

    /**
     * Constructor
     */
    CryptoServerPublicKey(CryptoServerProvider provider, String algorithm, NordeVio_2.Key key) {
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
        return "X.509";
    }

    public byte[] getEncoded() {
        Log.log("T: enter...");
        return key.getPublicKey().clone();
    }
}
