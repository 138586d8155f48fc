/*
 * Static wrapper over the preference store and editor that BaseApp's component supplies. Getters
 * return the given default when the key is missing. Each setter calls commit right after its
 * single put. JSON objects are stored as their text form under a string key.
 */
package sa.talrolor.base.utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sa.talrolor.base.component.BaseApp;

public class PrefsManager {

    /*
     * Get Methods
     */

    public static String getString(String key, String defaultValue) {
        return BaseApp.getComponent().getPrefs().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return BaseApp.getComponent().getPrefs().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return BaseApp.getComponent().getPrefs().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return BaseApp.getComponent().getPrefs().getLong(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return BaseApp.getComponent().getPrefs().getFloat(key, defaultValue);
    }

    public static boolean containsKey(String key) {
        return BaseApp.getComponent().getPrefs().contains(key);
    }

    public static Map<String, ?> getAllValues() {
        return BaseApp.getComponent().getPrefs().getAll();
    }

    public static JSONObject getJSONObject(String key, JSONObject defaultValue) throws JSONException {
        // A missing key returns defaultValue unparsed; a stored string that is not valid JSON
        // makes the JSONObject constructor throw JSONException to the caller.
        String s = getString(key, null);
        if (s == null)
            return defaultValue;
        else {
            return new JSONObject(s);
        }
    }

    /*
     * Setters
     */

    public static void putString(String key, String value) {
        // Writing several keys through these setters means one commit per key.
        BaseApp.getComponent().getEditor().putString(key, value).commit();
    }

    public static void putBoolean(String key, boolean value) {
        BaseApp.getComponent().getEditor().putBoolean(key, value).commit();
    }

    public static void putInt(String key, int value) {
        BaseApp.getComponent().getEditor().putInt(key, value).commit();
    }

    public static void putLong(String key, long value) {
        BaseApp.getComponent().getEditor().putLong(key, value).commit();
    }

    public static void putFloat(String key, float value) {
        BaseApp.getComponent().getEditor().putFloat(key, value).commit();
    }

    public static void clear() {
        // Removes every key, including the login flag and token that UserAuth keeps, because
        // UserAuth.logout calls this.
        BaseApp.getComponent().getEditor().clear().commit();
    }

    public static void putJSONObject(String key, JSONObject jsonObject) throws JSONException {
        // Stores the object's toString text, which getJSONObject parses back.
        putString(key, jsonObject.toString());
    }
}
