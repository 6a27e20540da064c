package JalbeRen;

import NordeVio.NordeVio_2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Properties;

/**
 * The provider of the CryptoServer: keys and key pairs are generated on the device that
 * the config file names (Device, KeyGroup, KeyExport, KeyUsage, LogLevel).
 */
public class CryptoServerProvider extends Provider {

    // Connection to the CryptoServer
    NordeVio_2 cs;

    // Group, export flag and usage of every generated key
    String keyGroup;
    int export;
    int usage;

    /**
     * Constructor
     *
     * @param cfgFile     name of the config file
     * @exception IOException     if the config file can't be read
     */
    public CryptoServerProvider(String cfgFile) throws IOException {
        super("CryptoServer", Autoversion.getVersionDouble(), "CryptoServer provider");
        Log.log("T: enter...");

        Properties cfg = new Properties();
        try (InputStream in = new FileInputStream(cfgFile)) {
            cfg.load(in);
        }
        Log.trace = "T".equals(cfg.getProperty("LogLevel"));
        cs = new NordeVio_2(cfg.getProperty("Device"));
        keyGroup = cfg.getProperty("KeyGroup", "");
        export = Integer.parseInt(cfg.getProperty("KeyExport", "0"));
        usage = Integer.parseInt(cfg.getProperty("KeyUsage", "0"));

        putService(new GeneratorService(this, "KeyGenerator", "DES", 20));
        putService(new GeneratorService(this, "KeyGenerator", "DESede", 20));
        putService(new GeneratorService(this, "KeyGenerator", "AES", 21));
        putService(new GeneratorService(this, "KeyPairGenerator", "RSA", 3));
        putService(new GeneratorService(this, "KeyPairGenerator", "DSA", 4));
        putService(new GeneratorService(this, "KeyPairGenerator", "EC", 5));
    }

    /**
     * A key or key pair generator; newInstance calls its package-private constructor.
     */
    private static class GeneratorService extends Provider.Service {

        // Algorithm code handed to the generator
        private final int algo;

        /**
         * Constructor
         */
        GeneratorService(Provider provider, String type, String algorithm, int algo) {
            super(provider, type, algorithm, type.equals("KeyGenerator")
                  ? CryptoServerKeyGenerator.class.getName()
                  : CryptoServerKeyPairGenerator.class.getName(), null, null);
            Log.log("T: enter...");
            this.algo = algo;
        }

        public Object newInstance(Object param) throws NoSuchAlgorithmException {
            Log.log("T: enter...");
            if (getType().equals("KeyGenerator"))
                return new CryptoServerKeyGenerator(getProvider(), getAlgorithm(), algo);
            return new CryptoServerKeyPairGenerator(getProvider(), getAlgorithm(), algo);
        }
    }
}
