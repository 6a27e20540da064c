package JalbeRen;

/**
 * Log of the provider. Each line starts with its level ("T:" trace, "E:" error) and names the
 * calling class and method. Errors always go to standard error; trace lines only when the
 * provider's config sets LogLevel = T.
 */
public class Log {

    // Set by CryptoServerProvider from its config
    static boolean trace;

    public static void log(String msg) {
        if (msg.startsWith("T:") && !trace)
            return;
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        System.err.println(msg.substring(0, 2) + " " + caller.getClassName() + "."
                           + caller.getMethodName() + ": " + msg.substring(2).trim());
    }
}
