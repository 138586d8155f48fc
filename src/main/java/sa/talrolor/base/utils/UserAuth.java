/*
 * Keeps the signed-in user's details in preferences through PrefsManager, each under a key from
 * Constants. Getters default to an empty string, except getEmail and getName, which default to
 * null; isLogin defaults to false.
 */
package sa.talrolor.base.utils;

import static sa.talrolor.base.utils.Constants.IS_LOGGED_IN_KEY;
import static sa.talrolor.base.utils.Constants.USER_AUTH_TOKEN;
import static sa.talrolor.base.utils.Constants.USER_EMAIL_KEY;
import static sa.talrolor.base.utils.Constants.USER_ID_KEY;
import static sa.talrolor.base.utils.Constants.USER_NAME;
import static sa.talrolor.base.utils.Constants.USER_PASSWORD_KEY;
import static sa.talrolor.base.utils.Constants.USER_ROLE;

public class UserAuth {

    /**
     * False until setIsUserLoggedIn(true) is called, and false again after logout.
     */
    public static boolean isLogin() {
        return PrefsManager.getBoolean(IS_LOGGED_IN_KEY, false);
    }

    public static void setUserId(String userId){
        PrefsManager.putString(USER_ID_KEY, userId);
    }

    public static void setEmail(String email){
        PrefsManager.putString(USER_EMAIL_KEY, email);
    }

    public static String getPassword(){
        return PrefsManager.getString(USER_PASSWORD_KEY, "");
    }

    public static void setPassword(String password) {
        PrefsManager.putString(USER_PASSWORD_KEY, password);
    }

    public static String getEmail(){
        // Returns null, not an empty string, when no email is saved, so callers must check for
        // null.
        return PrefsManager.getString(USER_EMAIL_KEY, null);
    }

    public static void setIsUserLoggedIn(boolean isLogin) {
        PrefsManager.putBoolean(IS_LOGGED_IN_KEY, isLogin);
    }

    public static String getUserId(){
        return PrefsManager.getString(USER_ID_KEY, "");
    }

    public static String getUserToken(){
        return PrefsManager.getString(USER_AUTH_TOKEN, "");
    }

    public static void setAuthToken(String token) {
        PrefsManager.putString(USER_AUTH_TOKEN, token);
    }

    public static void logout() {
        // Clears the whole preference store, not only the keys this class writes, so any other
        // values saved through PrefsManager are lost too.
        PrefsManager.clear();
    }

    public static void setRole(String role) {
        PrefsManager.putString(USER_ROLE, role);
    }

    public static String getRole() {
        return PrefsManager.getString(USER_ROLE, "");
    }

    public static void setName(String name) {
        PrefsManager.putString(USER_NAME, name);
    }

    public static String getName() {
        return PrefsManager.getString(USER_NAME, null);
    }
}
