import JalbeRen.CryptoServerProvider;

import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyGenerator;

/** Generates an AES key and an RSA key pair on the CryptoServer that the config file names. */
public class KeyGen {
    public static void main(String[] args) throws Exception {
        Security.addProvider(new CryptoServerProvider(args[0]));

        KeyGenerator kg = KeyGenerator.getInstance("AES", "CryptoServer");
        kg.init(128);
        System.out.println(kg.generateKey());

        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "CryptoServer");
        kpg.initialize(2048);
        byte[] encoded = kpg.generateKeyPair().getPublic().getEncoded();
        System.out.println(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded)));
    }
}
