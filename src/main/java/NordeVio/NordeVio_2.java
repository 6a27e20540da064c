package NordeVio;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.net.Socket;
import java.util.Date;

/**
 * Command interface to the CryptoServer. Each command goes over TCP to the device as Java
 * objects; the device answers with the result or with its error text.
 */
public class NordeVio_2
{
    private final String host;
    private final int port;

    /**
     * Constructor
     *
     * @param device    address of the device, "host:port"
     */
    public NordeVio_2(String device)
    {
        int i = device.lastIndexOf(':');
        host = device.substring(0, i).trim();
        port = Integer.parseInt(device.substring(i + 1).trim());
    }

    /**
     * Generate a key on the device.
     *
     * @param flags     generation flags, handed to the device
     * @param attr      attributes of the key to generate
     * @return  the key as the device generated it
     * @exception IOException   if the device can't be reached or refuses the request
     */
    public Key generateKey(int flags, KeyAttributes attr) throws IOException, ClassNotFoundException
    {
        try (Socket s = new Socket(host, port))
        {
            ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
            out.writeInt(flags);
            out.writeObject(attr);
            out.flush();
            Object answer = new ObjectInputStream(s.getInputStream()).readObject();
            if (answer instanceof Key)
                return (Key) answer;
            throw new IOException("CryptoServer: " + answer);
        }
    }

    /**
     * Attributes of a key; algo is 1 DES / Triple-DES, 2 AES, 3 RSA, 4 DSA or 5 EC.
     */
    public static class KeyAttributes implements Serializable
    {
        private int algo, size, export, usage, subprimeSize;
        private String group, curve;
        private Date generationDate;
        private BigInteger exponent, p, q, g;

        public void setAlgo(int algo) { this.algo = algo; }
        public void setSize(int size) { this.size = size; }
        public void setExport(int export) { this.export = export; }
        public void setUsage(int usage) { this.usage = usage; }
        public void setGroup(String group) { this.group = group; }
        public void setGenerationDate(Date date) { generationDate = date; }
        public void setExponent(BigInteger exponent) { this.exponent = exponent; }
        public void setSubprimeSize(int size) { subprimeSize = size; }
        public void setCurve(String curve) { this.curve = curve; }

        public void setDomain(BigInteger p, BigInteger q, BigInteger g)
        {
            this.p = p;
            this.q = q;
            this.g = g;
        }

        public int getAlgo() { return algo; }
        public int getSize() { return size; }
        public int getExport() { return export; }
        public int getUsage() { return usage; }
        public String getGroup() { return group; }
        public BigInteger getExponent() { return exponent; }
        public int getSubprimeSize() { return subprimeSize; }
        public String getCurve() { return curve; }
        public BigInteger getP() { return p; }
        public BigInteger getQ() { return q; }
        public BigInteger getG() { return g; }
    }

    /**
     * A key as the device answers it: its handle, its attributes as generated, and for a key
     * pair the public key's X.509 encoding (null otherwise).
     */
    public static class Key implements Serializable
    {
        private final int handle;
        private final KeyAttributes attributes;
        private final byte[] publicKey;

        /**
         * Constructor
         */
        public Key(int handle, KeyAttributes attributes, byte[] publicKey)
        {
            this.handle = handle;
            this.attributes = attributes;
            this.publicKey = publicKey;
        }

        public int getHandle() { return handle; }
        public KeyAttributes getAttributes() { return attributes; }
        public byte[] getPublicKey() { return publicKey; }
    }
}
