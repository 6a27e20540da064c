/*
 * Keeps this package's version string and parses it into a double on demand.
 */
package JalbeRen;

public final class Autoversion
{

    public final static String versionString = "1.72";

    public static double getVersionDouble()
    {
        return Double.parseDouble(versionString);
    }
}
