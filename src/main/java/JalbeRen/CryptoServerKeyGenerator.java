package JalbeRen;

import NordeVio.NordeVio_2;

import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Date;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * This class provides the functionality to generate symmetric keys.
 * 
 */
public class CryptoServerKeyGenerator extends KeyGeneratorSpi {

    // Instance of the CryptoServerProvider class
    private final CryptoServerProvider provider;

    // Name of this key generator
    private final String algorithm;

    // Algorithm identifier (20 = DES / Triple-DES, 21 = AES)
    private final int algo;

    /**
     * Shared by every generated key; engineInit changes it in place, so settings carry over
     * between calls.
     */
    private NordeVio_2.KeyAttributes attr;

    /**
     * Constructor
     */
    CryptoServerKeyGenerator(Provider provider, String algorithm, int algo) 
    throws NoSuchAlgorithmException {
        Log.log("T: enter...");
        this.provider = (CryptoServerProvider)provider;
        this.algorithm = algorithm;
        this.algo = algo;

        attr = new NordeVio_2.KeyAttributes();

        // Code 20 maps to key algo 1 and defaults to 56 bits for "DES", 112 otherwise; code 21
        // maps to algo 2 with 256 bits.
        switch (algo) {
        case 20:
            attr.setAlgo(1);
            if (algorithm.equals("DES")) 
                attr.setSize(56);
            else 
                attr.setSize(112);
            break;
        case 21:
            attr.setAlgo(2);
            attr.setSize(256);
            break;
        default:
            // Other codes fail here, so later switches only see 20 or 21.
            throw new NoSuchAlgorithmException();
        }

        // Export and usage start from the provider; a spec can later override export.
        attr.setExport(this.provider.export);
        attr.setUsage(this.provider.usage);
    }
    
    // from KeyGeneratorSpi
    /**
     * Set the size of the key to be generated.
     * <p>
     * 
     * @param bitSize           the key size in bits
     * @param rnd               a SecureRandom instance (ignored)
     * @exception InvalidParameterException     if the algorithm do not
     * supports the parameter
     */
    protected void engineInit(int bitSize, SecureRandom rnd) throws InvalidParameterException {
        Log.log("T: enter...");
        switch (algo) {
        case 20:
            // Code 20 accepts only 56, 112 or 168; code 21 only 128, 192 or 256.
            if (bitSize == 56 || bitSize == 112 || bitSize == 168) 
                attr.setSize(bitSize);
            else 
                throw new InvalidParameterException();
            break;
        case 21:
            if (bitSize == 128 || bitSize == 192 || bitSize == 256) 
                attr.setSize(bitSize);
            else 
                throw new InvalidParameterException();
            break;
        default:
            throw new InvalidParameterException();
        }
    }
    
    // from KeyGeneratorSpi
    /**
     * Initialize the key generator with a parameter specification.
     * <p>
     * 
     * @param spec    keygen parameter specification
     * @param rnd     a SecureRandom instance (ignored)
     * @exception InvalidParameterException if the algorithm do not
     * supports the parameter
     */
    protected void engineInit(AlgorithmParameterSpec spec,
                     SecureRandom rnd)
        throws InvalidParameterException {

        Log.log("T: enter...");
        
        // A null spec also fails this check and is rejected.
        if (!(spec instanceof CryptoServerKeyGenParameterSpec)) {
            throw new InvalidParameterException();
        }

        CryptoServerKeyGenParameterSpec cspec = (CryptoServerKeyGenParameterSpec) spec;
        // The size is checked first, so a bad size throws before export is touched.
        if (cspec.keySize != 0)
            engineInit(cspec.keySize, null);
        // -1 means the spec never set export, so the current value is kept.
        if (cspec.exportFlag >= 0)
            attr.setExport(cspec.exportFlag);
    }
    
    // from KeyGeneratorSpi
    /**
     * Initialize the key generator. Does nothing.
     * <p>
     * 
     * @param rnd     a SecureRandom instance (ignored)
     */
    protected void engineInit(SecureRandom rnd) {
        // Size and export keep earlier values or the constructor defaults.
        Log.log("T: enter...");
    }

    // from KeyGeneratorSpi
    /**
     * Generate a secret key.
     * <p>
     * 
     * @return  the newly generated secret key
     */
    protected SecretKey engineGenerateKey() {

        Log.log("T: enter...");

        NordeVio_2.Key key;
        try 
        {
            // An empty provider group leaves any group already in attr unchanged.
            if (provider.keyGroup.length() != 0)
                attr.setGroup(provider.keyGroup);
            // The date is taken again on every call.
            attr.setGenerationDate(new Date());

            key = provider.cs.generateKey(2, attr);
        } 
        catch (Exception e) 
        {
            Log.log("E: " + e.getMessage());
            e.printStackTrace();
            throw new ProviderException(e);
        }
        return new CryptoServerSecretKey(provider, algorithm, key);
    }
}
