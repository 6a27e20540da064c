package JalbeRen;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.DSAParameterSpec;

/**
 * This class specifies the set of parameters used to
 * generate a DSA key pair.
 * <p>
 * A CryptoServerDSAKeyGenParameterSpec object is initialized
 * either with the three BigIntegers p, q and g (see
 * {@link java.security.spec.DSAParameterSpec DSAParameterSpec}
 * for details on these parameters) or with the modulus and subprime lengths.
 * <p>
 * See also {@link java.security.spec.DSAGenParameterSpec DSAGenParameterSpec}
 * <p>
 */

public class CryptoServerDSAKeyGenParameterSpec
    implements AlgorithmParameterSpec {

    /**
     * Set only by the (p, q, g) constructor; stays null for the other two.
     */
    DSAParameterSpec dsaParameter;

    /**
     * Constructor
     */
    public CryptoServerDSAKeyGenParameterSpec() {
	Log.log("T: enter...");
    }

    /**
     * Constructor
     */
    public CryptoServerDSAKeyGenParameterSpec(BigInteger p, BigInteger q, BigInteger g) {
	Log.log("T: enter...");
	dsaParameter = new DSAParameterSpec(p, q, g);
    }

    /**
     * Constructor
     */
    public CryptoServerDSAKeyGenParameterSpec(int modLen, int subLen) {
	Log.log("T: enter...");
	// Lengths are stored unchecked; keysize and qsize stay 0 when p, q and g are given.
	keysize = modLen;
	qsize = subLen;
    }

    public void setExportable(boolean ex) {
	Log.log("T: enter...");
	exportFlag = ex ? 1 : 0;
    }

    /**
     * Flag 2 marks plain export; clearing it drops back to 1, so the key stays exportable. Any
     * other value is left as is.
     */
    public void setPlainExportable(boolean ex) {
	Log.log("T: enter...");
	if (ex) {
	    exportFlag = 2;
	} else {
	    if (exportFlag == 2)
		exportFlag = 1;
	}
    }

    /**
     * -1 means neither export setter was called.
     */
    protected int exportFlag = -1;

    int keysize=0;
    int qsize=0;
}
