/*
 * Resolves the id once, in the constructor, and afterwards only hands it back. A string already
 * stored under device_id wins; otherwise a new UUID is made, written with syncPutString and parsed
 * from that same text, so the stored value and the returned one always match.
 */
package demo;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import demo.util.PreferencesHelper;

/**
 * One UUID for the device: made once from ANDROID_ID (or at random where the device has none) and
 * kept in the app's preferences, so every later factory returns the same one.
 */
public class DeviceUuidFactory {
    private static final String PREFS_DEVICE_ID = "device_id";
    private final UUID uuid;

    public DeviceUuidFactory(Context context) {
        PreferencesHelper preferencesHelper = PreferencesHelper.getInstance(context);
        String id = preferencesHelper.getString(PREFS_DEVICE_ID);
        if (id.isEmpty()) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // nameUUIDFromBytes hashes the UTF-8 bytes into a version 3 UUID. For example,
            // "abc123" gives the value AdSDKHelperTest expects.
            UUID newUuid = TextUtils.isEmpty(androidId) ? UUID.randomUUID()
                    : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
            id = newUuid.toString();
            preferencesHelper.syncPutString(PREFS_DEVICE_ID, id);
        }
        uuid = UUID.fromString(id);
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
