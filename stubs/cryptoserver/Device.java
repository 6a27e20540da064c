/*
 * Serves one connection at a time on a loopback socket. For each request it builds a JDK key or
 * key pair from the attributes and stores it under a handle one past the map's current size. It
 * then writes back the NordeVio_2.Key, or the text of any GeneralSecurityException or
 * RuntimeException.
 */
package cryptoserver;

import NordeVio.NordeVio_2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.AlgorithmParameterGenerator;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.spec.DSAGenParameterSpec;
import java.security.spec.DSAParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;

/**
 * Stand-in for the CryptoServer device, not the device itself. It listens on this machine,
 * reads NordeVio_2's requests, generates each key with the JDK's own providers, keeps it under
 * a handle and answers with the NordeVio_2.Key (for a key pair, the public key's X.509
 * encoding), or with the error text when the parameters are bad.
 */
public class Device {

    private static final Map<Integer, Object> keys = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        serve(new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress()));
    }

    /** Answers the requests that reach the socket, one at a time, until it is closed. */
    public static void serve(ServerSocket server) {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                ObjectInputStream in = new ObjectInputStream(s.getInputStream());
                in.readInt(); // flags: nothing here depends on them
                Object answer;
                try {
                    answer = generate((NordeVio_2.KeyAttributes) in.readObject());
                } catch (GeneralSecurityException | RuntimeException e) {
                    answer = e.toString();
                }
                ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
                out.writeObject(answer);
                out.flush();
            } catch (IOException | ClassNotFoundException e) {
                if (!server.isClosed())
                    e.printStackTrace();
            }
        }
    }

    private static NordeVio_2.Key generate(NordeVio_2.KeyAttributes a) throws GeneralSecurityException {
        int handle = keys.size() + 1;
        if (a.getAlgo() == 1 || a.getAlgo() == 2) {
            KeyGenerator kg = KeyGenerator.getInstance(a.getAlgo() == 2 ? "AES" : a.getSize() == 56 ? "DES" : "DESede");
            kg.init(a.getSize());
            keys.put(handle, kg.generateKey());
            return new NordeVio_2.Key(handle, a, null);
        }
        KeyPairGenerator kpg;
        switch (a.getAlgo()) {
        case 3:
            kpg = KeyPairGenerator.getInstance("RSA");
            kpg.initialize(new RSAKeyGenParameterSpec(a.getSize(),
                a.getExponent() == null ? RSAKeyGenParameterSpec.F4 : a.getExponent()));
            break;
        case 4:
            kpg = KeyPairGenerator.getInstance("DSA");
            if (a.getP() != null) {
                kpg.initialize(new DSAParameterSpec(a.getP(), a.getQ(), a.getG()));
            } else if (a.getSubprimeSize() > 0) {
                AlgorithmParameterGenerator apg = AlgorithmParameterGenerator.getInstance("DSA");
                apg.init(new DSAGenParameterSpec(a.getSize(), a.getSubprimeSize()));
                kpg.initialize(apg.generateParameters().getParameterSpec(DSAParameterSpec.class));
            } else {
                kpg.initialize(a.getSize());
            }
            break;
        case 5:
            kpg = KeyPairGenerator.getInstance("EC");
            if (a.getCurve() != null)
                kpg.initialize(new ECGenParameterSpec(a.getCurve()));
            else
                kpg.initialize(a.getSize());
            break;
        default:
            throw new NoSuchAlgorithmException("unknown algo " + a.getAlgo());
        }
        KeyPair pair = kpg.generateKeyPair();
        keys.put(handle, pair);
        return new NordeVio_2.Key(handle, a, pair.getPublic().getEncoded());
    }
}
