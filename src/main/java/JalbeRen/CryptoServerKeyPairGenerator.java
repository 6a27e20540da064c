package JalbeRen;

import NordeVio.NordeVio_2;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGeneratorSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.DSAParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.util.Date;

/**
 * This class provides the functionality to generate key pairs on the CryptoServer.
 */
public class CryptoServerKeyPairGenerator extends KeyPairGeneratorSpi {

    // Instance of the CryptoServerProvider class
    private final CryptoServerProvider provider;

    // Name of this key pair generator
    private final String algorithm;

    // Algorithm identifier (3 = RSA, 4 = DSA, 5 = EC)
    private final int algo;

    /**
     * Shared by every generated key pair; initialize changes it in place, so settings carry
     * over between calls.
     */
    private NordeVio_2.KeyAttributes attr;

    /**
     * Constructor
     */
    CryptoServerKeyPairGenerator(Provider provider, String algorithm, int algo)
    throws NoSuchAlgorithmException {
        Log.log("T: enter...");
        this.provider = (CryptoServerProvider)provider;
        this.algorithm = algorithm;
        this.algo = algo;

        attr = new NordeVio_2.KeyAttributes();

        // RSA and DSA default to 1024 bits, EC to 256.
        switch (algo) {
        case 3:
        case 4:
            attr.setSize(1024);
            break;
        case 5:
            attr.setSize(256);
            break;
        default:
            throw new NoSuchAlgorithmException();
        }
        attr.setAlgo(algo);

        // Export and usage start from the provider; a spec can later override export.
        attr.setExport(this.provider.export);
        attr.setUsage(this.provider.usage);
    }

    // from KeyPairGeneratorSpi
    /**
     * Set the size of the key pair to be generated.
     *
     * @param bitSize           the key size in bits
     * @param rnd               a SecureRandom instance (ignored)
     */
    public void initialize(int bitSize, SecureRandom rnd) {
        Log.log("T: enter...");
        attr.setSize(bitSize);
    }

    // from KeyPairGeneratorSpi
    /**
     * Initialize the key pair generator with the CryptoServer spec of its algorithm.
     *
     * @param spec    keygen parameter specification
     * @param rnd     a SecureRandom instance (ignored)
     * @exception InvalidAlgorithmParameterException if the spec is of another kind
     */
    public void initialize(AlgorithmParameterSpec spec, SecureRandom rnd)
        throws InvalidAlgorithmParameterException {

        Log.log("T: enter...");

        int exportFlag;
        if (algo == 3 && spec instanceof CryptoServerRSAKeyGenParameterSpec) {
            CryptoServerRSAKeyGenParameterSpec rspec = (CryptoServerRSAKeyGenParameterSpec) spec;
            attr.setSize(rspec.getKeysize());
            // A null exponent is handed on; the device then takes 65537.
            attr.setExponent(rspec.getPublicExponent());
            exportFlag = rspec.exportFlag;
        } else if (algo == 4 && spec instanceof CryptoServerDSAKeyGenParameterSpec) {
            CryptoServerDSAKeyGenParameterSpec dspec = (CryptoServerDSAKeyGenParameterSpec) spec;
            DSAParameterSpec domain = dspec.dsaParameter;
            if (domain != null) {
                attr.setDomain(domain.getP(), domain.getQ(), domain.getG());
            } else {
                // A length of 0 keeps the current value.
                if (dspec.keysize > 0)
                    attr.setSize(dspec.keysize);
                if (dspec.qsize > 0)
                    attr.setSubprimeSize(dspec.qsize);
            }
            exportFlag = dspec.exportFlag;
        } else if (algo == 5 && spec instanceof CryptoServerECKeyGenParameterSpec) {
            CryptoServerECKeyGenParameterSpec espec = (CryptoServerECKeyGenParameterSpec) spec;
            // The curve name comes first, then the parameters' curve, else the size stays.
            if (espec.name != null) {
                attr.setCurve(espec.name);
            } else if (espec.ecParameter != null) {
                try {
                    AlgorithmParameters params = AlgorithmParameters.getInstance("EC");
                    params.init(espec.ecParameter);
                    attr.setCurve(params.getParameterSpec(ECGenParameterSpec.class).getName());
                } catch (GeneralSecurityException e) {
                    throw new InvalidAlgorithmParameterException(e);
                }
            }
            exportFlag = espec.exportFlag;
        } else {
            throw new InvalidAlgorithmParameterException();
        }
        // -1 means the spec never set export, so the current value is kept.
        if (exportFlag >= 0)
            attr.setExport(exportFlag);
    }

    // from KeyPairGeneratorSpi
    /**
     * Generate a key pair.
     *
     * @return  the newly generated key pair
     */
    public KeyPair generateKeyPair() {

        Log.log("T: enter...");

        NordeVio_2.Key key;
        try
        {
            if (provider.keyGroup.length() != 0)
                attr.setGroup(provider.keyGroup);
            attr.setGenerationDate(new Date());

            key = provider.cs.generateKey(2, attr);
        }
        catch (Exception e)
        {
            Log.log("E: " + e.getMessage());
            e.printStackTrace();
            throw new ProviderException(e);
        }
        return new KeyPair(new CryptoServerPublicKey(provider, algorithm, key),
                           new CryptoServerPrivateKey(provider, algorithm, key));
    }
}
