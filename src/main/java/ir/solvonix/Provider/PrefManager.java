/*
 * Stores string and int settings by key in one private SharedPreferences file. Each setter writes
 * in the background through apply, and each getter returns a default when the key was never
 * stored.
 */
package ir.solvonix.Provider;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    private static final String PREF_NAME = "solvonix_pref";

    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // Returns null for a key that was never stored.
        return pref.getString(key, null);
    }

    public void setString(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        // Returns 0 for a key that was never stored, so a stored 0 looks the same as a missing
        // key.
        return pref.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        pref.edit().putInt(key, value).apply();
    }

    public boolean contains(String key) {
        return pref.contains(key);
    }
}
