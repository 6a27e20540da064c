package JalbeRen;

import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;

/**
 * This class specifies the set of parameters used to
 * generate a EC key pair.
 * <p>
 * A CryptoServerECKeyGenParameterSpec object is initialized
 * either with the name of the curve or with explicit curve parameters.
 * <p>
 */

public class CryptoServerECKeyGenParameterSpec
    implements AlgorithmParameterSpec {

    /**
     * Constructor
     */
    public CryptoServerECKeyGenParameterSpec() {
	Log.log("T: enter...");
    }

    /**
     * Constructor
     */
    public CryptoServerECKeyGenParameterSpec(ECParameterSpec ecParameter) {
	Log.log("T: enter...");
	this.ecParameter = ecParameter;
    }

    /**
     * Constructor
     */
    public CryptoServerECKeyGenParameterSpec(String name) {
	Log.log("T: enter...");
	this.name = name;
    }

    /**
     * Constructor
     */
    public CryptoServerECKeyGenParameterSpec(ECGenParameterSpec ecgenspec) {
	Log.log("T: enter...");
	// Only the curve name is kept; ecParameter stays null.
	name = ecgenspec.getName();
    }

    public void setExportable(boolean ex) {
	Log.log("T: enter...");
	exportFlag = ex ? 1 : 0;
    }

    /**
     * Flag 2 marks plain export; clearing it drops back to 1. Any other value is left unchanged.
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
     * Each constructor sets at most one of name and ecParameter; both stay null for the
     * no-argument one.
     */
    String name;
    ECParameterSpec ecParameter;
    /**
     * -1 until an export setter runs.
     */
    protected int exportFlag = -1;
}
