/*
 * Runs the provider against a device served on a loopback port by a daemon thread. A single
 * provider, built from a temporary config with group tests and usage 5, is registered once for all
 * tests. Each test gets generators by the provider name CryptoServer, generates on that device and
 * checks either the attributes the device sent back or the exception. Key pairs are checked by
 * rebuilding the public key from its X.509 encoding with the JDK's own KeyFactory.
 */
package JalbeRen;

import static org.junit.Assert.*;

import NordeVio.NordeVio_2;
import cryptoserver.Device;

import java.io.File;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.*;
import java.security.interfaces.*;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import org.junit.BeforeClass;
import org.junit.Test;

public class CryptoServerProviderTest {

    static CryptoServerProvider provider;

    @BeforeClass
    public static void startDevice() throws Exception {
        // Port 0 lets the system choose a free port, which providerFor then writes into the
        // config, so no fixed port is needed.
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> Device.serve(server));
        // As a daemon, the thread blocked in accept does not keep the JVM alive after the tests
        // end.
        t.setDaemon(true);
        t.start();
        provider = providerFor(server.getLocalPort());
        Security.addProvider(provider);
    }

    static CryptoServerProvider providerFor(int port) throws Exception {
        File cfg = File.createTempFile("CryptoServer", ".cfg");
        cfg.deleteOnExit();
        // KeyExport and LogLevel are left out, so export starts at the provider's default of 0 and
        // trace lines stay off.
        Files.writeString(cfg.toPath(), "Device = localhost:" + port + "\nKeyGroup = tests\nKeyUsage = 5\n");
        return new CryptoServerProvider(cfg.getPath());
    }

    /**
     * The device sends back the attributes it received, so these are the values the generator
     * sent.
     */
    static NordeVio_2.KeyAttributes generated(SecretKey key) {
        return ((CryptoServerSecretKey) key).key.getAttributes();
    }

    static KeyPair generate(String algorithm, AlgorithmParameterSpec spec) throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(algorithm, "CryptoServer");
        kpg.initialize(spec);
        return kpg.generateKeyPair();
    }

    static PublicKey readBack(KeyPair pair) throws Exception {
        // The private key stays on the device, so only the public half has an encoding to read
        // back.
        assertNull(pair.getPrivate().getEncoded());
        return KeyFactory.getInstance(pair.getPublic().getAlgorithm())
            .generatePublic(new X509EncodedKeySpec(pair.getPublic().getEncoded()));
    }

    @Test
    public void generatesSecretKeysOnTheDevice() throws Exception {
        SecretKey des = KeyGenerator.getInstance("DES", "CryptoServer").generateKey();
        assertNull(des.getEncoded());
        assertEquals(56, generated(des).getSize());

        KeyGenerator desede = KeyGenerator.getInstance("DESede", "CryptoServer");
        desede.init(168);
        assertEquals(168, generated(desede.generateKey()).getSize());

        KeyGenerator aes = KeyGenerator.getInstance("AES", "CryptoServer");
        CryptoServerKeyGenParameterSpec spec = new CryptoServerKeyGenParameterSpec(128);
        spec.setPlainExportable(true);
        aes.init(spec);
        NordeVio_2.KeyAttributes attr = generated(aes.generateKey());
        assertEquals(128, attr.getSize());
        // Plain-exportable is expected to reach the device as export 2, while group and usage come
        // from the config.
        assertEquals(2, attr.getExport());
        assertEquals("tests", attr.getGroup());
        assertEquals(5, attr.getUsage());

        // A spec without a size is expected to keep the 128 bits set by the previous init of the
        // same generator.
        spec = new CryptoServerKeyGenParameterSpec();
        spec.setExportable(false);
        aes.init(spec);
        attr = generated(aes.generateKey());
        assertEquals(128, attr.getSize());
        assertEquals(0, attr.getExport());
    }

    @Test
    public void refusesSizesAndSpecsTheKeyGeneratorHasNot() throws Exception {
        KeyGenerator aes = KeyGenerator.getInstance("AES", "CryptoServer");
        assertThrows(InvalidParameterException.class, () -> aes.init(168));
        assertThrows(InvalidParameterException.class, () -> aes.init(new IvParameterSpec(new byte[16])));
    }

    @Test
    public void failsWhenTheDeviceIsGone() throws Exception {
        // Closing the socket leaves a port with nothing listening, so the connect fails and must
        // surface as ProviderException.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        KeyGenerator aes = KeyGenerator.getInstance("AES", providerFor(closed.getLocalPort()));
        assertThrows(ProviderException.class, () -> aes.generateKey());
    }

    @Test
    public void generatesKeyPairsOnTheDevice() throws Exception {
        // The exponent 3 goes through attr.setExponent to the device, which builds
        // RSAKeyGenParameterSpec(1024, 3).
        RSAPublicKey rsa = (RSAPublicKey) readBack(generate("RSA",
            new CryptoServerRSAKeyGenParameterSpec(1024, BigInteger.valueOf(3))));
        assertEquals(1024, rsa.getModulus().bitLength());
        assertEquals(BigInteger.valueOf(3), rsa.getPublicExponent());

        ECPublicKey ec = (ECPublicKey) readBack(generate("EC", new CryptoServerECKeyGenParameterSpec("secp256r1")));
        assertEquals(256, ec.getParams().getCurve().getField().getFieldSize());

        // With no domain in the spec, 1024 and 160 become size and subprime size, and the device
        // generates DSA parameters of those lengths.
        DSAPublicKey dsa = (DSAPublicKey) readBack(generate("DSA", new CryptoServerDSAKeyGenParameterSpec(1024, 160)));
        assertEquals(1024, dsa.getParams().getP().bitLength());
        assertEquals(160, dsa.getParams().getQ().bitLength());
    }

    @Test
    public void keyPairRules() throws Exception {
        // An EC spec fails the RSA generator's instanceof check, so initialize itself throws.
        assertThrows(InvalidAlgorithmParameterException.class,
                     () -> generate("RSA", new CryptoServerECKeyGenParameterSpec("secp256r1")));
        // initialize only stores the curve name; the device's ECGenParameterSpec init fails, its
        // error text returns, generateKey throws IOException, and generateKeyPair wraps it.
        assertThrows(ProviderException.class, () -> generate("EC", new CryptoServerECKeyGenParameterSpec("no-such-curve")));

        CryptoServerRSAKeyGenParameterSpec spec = new CryptoServerRSAKeyGenParameterSpec();
        spec.setPlainExportable(true);
        spec.setPlainExportable(false);
        // The flag set last is expected to be 1, so it is not -1 and replaces the config's export
        // of 0.
        assertEquals(1, ((CryptoServerPublicKey) generate("RSA", spec).getPublic()).key.getAttributes().getExport());
    }

    @Test
    public void providerReportsItsPackagesVersion() {
        assertEquals(1.66, BelraTo.Autoversion.getVersionDouble(), 0);
        assertEquals(1.81, NordeVio.Autoversion.getVersionDouble(), 0);
        // The provider passes Autoversion.getVersionDouble() to Provider, whose version string is
        // checked here.
        assertEquals("1.72", provider.getVersionStr());
    }
}
