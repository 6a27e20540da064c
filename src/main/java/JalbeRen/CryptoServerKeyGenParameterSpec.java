package JalbeRen;

import java.security.spec.AlgorithmParameterSpec;

/**
 * This class is used to
 * provide specifications to the key generator for generating 
 * a symmetric key.
 * <p>
 */
public class CryptoServerKeyGenParameterSpec
   implements AlgorithmParameterSpec {

    /**
     * Constructor
     */
    public CryptoServerKeyGenParameterSpec() {
	Log.log("T: enter...");
    }
    
    /**
     * Constructor
     */
    public CryptoServerKeyGenParameterSpec(int size) {
	Log.log("T: enter...");
	keySize = size;
    }
    
    public void setKeySize(int size) {
	Log.log("T: enter...");
	keySize = size;
    }

    public void setExportable(boolean ex) {
	Log.log("T: enter...");
	exportFlag = ex ? 1 : 0;
    }

    /**
     * Flag 2 marks plain export; clearing it drops back to 1, otherwise the flag is left as is.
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
     * -1 means export was never set.
     */
    protected int exportFlag = -1;
    /**
     * Read by CryptoServerKeyGenerator as a bit size and checked against its allowed sizes;
     * 0 means never set; the generator then keeps its size.
     */
    protected int keySize = 0;
}
