package JalbeRen;

import java.math.BigInteger;
import java.security.spec.RSAKeyGenParameterSpec;

/**
 * This class specifies the set of parameters used to
 * generate a RSA key pair.
 * <p>
 * A CryptoServerRSAKeyGenParameterSpec object is initialized
 * with the modulus length and the RSA public exponent.
 * <p>
 * See {@link java.security.spec.RSAKeyGenParameterSpec RSAKeyGenParameterSpec}
 * <p>
 */

public class CryptoServerRSAKeyGenParameterSpec extends RSAKeyGenParameterSpec {

    /**
     * Constructor
     */
    public CryptoServerRSAKeyGenParameterSpec() {
	// Default 1024-bit modulus; the exponent is handed on as null.
	super(1024, null);
	Log.log("T: enter...");
    }
    
    /**
     * Constructor
     */
    public CryptoServerRSAKeyGenParameterSpec(int size, BigInteger exp) {
	super(size, exp);
	Log.log("T: enter...");
    }
    
    public void setExportable(boolean ex) {
	Log.log("T: enter...");
	exportFlag = ex ? 1 : 0;
    }

    /**
     * Flag 2 marks plain export; clearing it drops back to 1, otherwise the flag is unchanged.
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
     * -1 until an export setter runs.
     */
    protected int exportFlag = -1;
}
