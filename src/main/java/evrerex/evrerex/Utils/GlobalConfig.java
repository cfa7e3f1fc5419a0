package evrerex.evrerex.Utils;

/**
 * Process-wide settings and the logged-in user.
 */
public class GlobalConfig {
    /** The app's server; the Java system property evrerex.server points it at another one. */
    public static String server = System.getProperty("evrerex.server", "https://www.app-server.example");
    /** The logged-in user's id; 0 when nobody is logged in. */
    public static int userId;
    /** The logged-in user's display name. */
    public static String userName;
    /** The logged-in user's avatar path. */
    public static String userAvatar;
    public static boolean isLogin;
    /** The WeChat app id: the code never gives its value, so this is a placeholder. */
    public static final String wxAppId = "wx_app_id_placeholder";
}
