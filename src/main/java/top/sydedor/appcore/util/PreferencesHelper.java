/*
 * Wraps one private SharedPreferences file that holds string, int and long values. Writes use
 * apply, so they are saved in the background, and clear wipes every key in the file.
 */
package top.sydedor.appcore.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value settings (token, signed-in user, chat account, permission times ...),
 * kept in one SharedPreferences file.
 */
public class PreferencesHelper {

    private static final String PREFS = "app_config";

    private final SharedPreferences prefs;

    public PreferencesHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void saveConfig(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * A null Integer removes the key, so a later getIntConfig returns the default 0.
     */
    public void saveConfig(String key, Integer value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public void saveConfig(String key, Long value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public String getStringConfig(String key) {
        return getStringConfig(key, "");
    }

    public String getStringConfig(String key, String defaultValue) {
        String value = prefs.getString(key, defaultValue);
        // A null value, whether stored or passed in as the default, comes back as an empty string,
        // so callers never get null.
        return value == null ? "" : value;
    }

    /**
     * A missing key reads as 0, the same as a saved 0.
     */
    public int getIntConfig(String key) {
        return prefs.getInt(key, 0);
    }

    public long getLongConfig(String key) {
        return prefs.getLong(key, 0L);
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
