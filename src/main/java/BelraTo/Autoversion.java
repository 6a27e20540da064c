/*
 * Exposes the package version as text and, parsed, as a double.
 */
package BelraTo;

public final class Autoversion
{

    public final static String versionString = "1.66";

    public static double getVersionDouble()
    {
        return Double.parseDouble(versionString);
    }
}
