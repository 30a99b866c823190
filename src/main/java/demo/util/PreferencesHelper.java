/*
 * Wraps one Android SharedPreferences file per name, cached so each name maps to a single helper
 * built on first request and reused afterwards. Every write goes through saveData, which chooses a
 * typed put from the value's runtime class and returns an editor; the put methods finish it with
 * apply and the syncPut methods with commit. Reads go straight to the underlying preferences with
 * fixed or caller-given defaults.
 */
package demo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;

public class PreferencesHelper {

    private SharedPreferences sp;

    /**
     * Static cache keyed by file name; entries are never removed, so a helper lasts as long as the
     * process.
     */
    private static SimpleArrayMap<String, PreferencesHelper> spArray =
            new SimpleArrayMap<>();

    private PreferencesHelper(Context context, String spName) {
        sp = context.getSharedPreferences(spName,
                //Mode_private = 0
                Context.MODE_PRIVATE);
    }

    private void applyValue(String saveKey, Object saveValue) {
        SharedPreferences.Editor editor = saveData(saveKey, saveValue);
        if (editor != null) {
            editor.apply();
        }
    }

    /**
     * commit writes before returning and reports success, while apply returns at once. A null
     * value saves nothing, and commitValue reports false for it.
     */
    private boolean commitValue(String saveKey, Object saveValue) {
        SharedPreferences.Editor editor = saveData(saveKey, saveValue);
        return editor != null && editor.commit();
    }

    // One cached instance per preferences file name
    public static PreferencesHelper getInstance(Context context) {
        return getInstance(context, "");
    }

    public static PreferencesHelper getInstance(Context context, String SpName) {
        // If no name is specified, use the default file name
        SpName = TextUtils.isEmpty(SpName) ? "default_spUtil" : SpName;
        PreferencesHelper instance = spArray.get(SpName);
        // The Context matters only on the first request for a name; later calls return the cached
        // helper whatever Context is passed.
        if (instance == null) {
            instance = new PreferencesHelper(context, SpName);
            spArray.put(SpName, instance);
        }
        return instance;
    }

    private SharedPreferences.Editor saveData(String saveKey, Object saveValue) {
        if (saveValue != null) {
            SharedPreferences.Editor editor = sp.edit();
            // The branch order decides the stored type: String, Boolean and Integer get native
            // puts, while anything else, such as the Long 5L, is stored as the string "5" and must
            // be read back with getString.
            if (saveValue instanceof String) {
                editor.putString(saveKey, (String) saveValue);
            }
            else if (saveValue instanceof Boolean) {
                editor.putBoolean(saveKey, (Boolean) saveValue);
            }
            else if (saveValue instanceof Integer) {
                editor.putInt(saveKey, (Integer) saveValue);
            }
            else {
                editor.putString(saveKey, String.valueOf(saveValue));
            }
            return editor;
        }
        return null;
    }

    /**
     * Clear all values in this preferences file
     */
    public void clearAll() {
        sp.edit().clear().apply();
    }

    public boolean containKey(@NonNull String key) {
        return sp.contains(key);
    }

    /**
     * A missing key yields false, so this cannot tell an absent key from a stored false; use
     * containKey for that.
     */
    public Boolean getBoolean(@NonNull String key) {
        return sp.getBoolean(key, false);
    }

    public int getInteger(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public String getString(@NonNull String key) {
        return getString(key, "");
    }

    public String getString(@NonNull String key, @NonNull String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    /* Asynchronous save key-value */
    public void putBoolean(String key, Object value) {
        applyValue(key, value);
    }

    public void putInt(String key, Object value) {
        applyValue(key, value);
    }

    public void putObject(String key, Object value) {
        applyValue(key, value);
    }

    public void putString(String key, Object value) {
        applyValue(key, value);
    }

    /**
     * Delete key-value
     */
    public void removeForKey(@NonNull String key) {
        sp.edit().remove(key).apply();
    }

    /* Synchronous save key-value */
    public boolean syncPutBoolean(String key, Object value) {
        return commitValue(key, value);
    }

    public boolean syncPutInt(String key, Object value) {
        return commitValue(key, value);
    }

    public boolean syncPutObject(String key, Object value) {
        return commitValue(key, value);
    }

    public boolean syncPutString(String key, Object value) {
        return commitValue(key, value);
    }
}
