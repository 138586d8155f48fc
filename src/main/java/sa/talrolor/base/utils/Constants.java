/*
 * Shared settings: the staging switch and base URLs that NetworkClient and Environment read, the
 * font folder, and the preference keys that UserAuth uses.
 */
package sa.talrolor.base.utils;

public class Constants {

    /**
     * Read when a NetworkClient is created, so it must be set before that.
     */
    public static boolean IS_STAGING; //live or staging
    public static String FONT_DIRECTORY = "fonts/";
    public static final String USER_ROLE = "USER_ROLE";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_AUTH_TOKEN = "USER_AUTH_TOKEN";
    public static final String IS_LOGGED_IN_KEY = "IS_LOGGED_IN_KEY";
    public static final String USER_PASSWORD_KEY = "USER_PASSWORD_KEY";
    public static final String USER_EMAIL_KEY = "USER_EMAIL_KEY";
    public static final String USER_ID_KEY = "user_id";
    public static String STAGE_URL = "";
    public static String LIVE_URL = "";
}
