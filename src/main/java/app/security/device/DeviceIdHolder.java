/*
 * Computes a stable device UUID once per process and keeps it in a static field. The constructor
 * fills the field, checking it both before and inside a lock so that concurrent first calls
 * compute it only once. The value is read from private preferences if stored. Otherwise it is
 * derived from the Android ID and saved for later runs.
 */
package app.security.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import kotlin.jvm.internal.Reflection;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public final class DeviceIdHolder {

    /**
     * Volatile, so a value written inside the lock is visible to threads that check it without
     * locking.
     */
    public static volatile UUID deviceId = null;

    public DeviceIdHolder(Context context) {
        if (deviceId == null) {
            // The lock is the Kotlin class object for this type, which all instances share.
            synchronized (Reflection.getOrCreateKotlinClass(DeviceIdHolder.class)) {
                String id, androidId;
                SharedPreferences preferences;
                if (deviceId == null) {
                    preferences = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
                    id = preferences.getString("device_id", null);
                    if (id != null) {
                        deviceId = UUID.fromString(id);
                    } else {
                        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        try {
                            if (false) {
                                throw (UnsupportedEncodingException) null;
                            }
                            // nameUUIDFromBytes is deterministic, so the same Android ID always
                            // yields the same UUID.
                            deviceId = UUID.nameUUIDFromBytes(androidId.getBytes(kotlin.text.Charsets.UTF_8));
                        } catch (UnsupportedEncodingException e) {
                            throw new RuntimeException(e);
                        }
                        // apply writes in the background; the field is already set, so this
                        // process does not wait on the write.
                        preferences.edit().putString("device_id", deviceId.toString()).apply();
                    }
                }
            }
        }
    }
}
