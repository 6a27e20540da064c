/*
 * Supplies the version text; getVersionDouble parses it, so "1.81" becomes 1.81.
 */
package NordeVio;

public final class Autoversion
{

    public final static String versionString = "1.81";

    public static double getVersionDouble()
    {
        return Double.parseDouble(versionString);
    }
}
