/*
 * Produces a device identifier that stays the same across constructions by caching it in private
 * shared preferences. On first use it derives a name-based UUID from the Secure ANDROID_ID
 * setting, or uses a random UUID when that setting is missing or equals the excluded value, then
 * stores the string; later constructions only read it back.
 */
package app.logging;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.Charset;
import java.util.UUID;

public final class DeviceId {
    /**
     * Canonical 36-character UUID string, either read from or written to the hardware_id key.
     */
    public final String hardwareId;

    public DeviceId(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        String id;
        synchronized (this) {
            SharedPreferences prefs = context.getSharedPreferences("hardware_id.xml", Context.MODE_PRIVATE);
            id = prefs.getString("hardware_id", null);
            if (id == null) {
                String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                UUID uuid;
                // derive a stable id from ANDROID_ID unless it is missing or equals the excluded value
                if (androidId != null && !Intrinsics.areEqual(androidId, "9774d56d682e549c")) {
                    Charset charset = Charset.forName("utf8");
                    Intrinsics.checkNotNullExpressionValue(charset, "charset");
                    byte[] bytes = androidId.getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
                    // nameUUIDFromBytes hashes the UTF-8 bytes into a version 3 UUID, so the same
                    // ANDROID_ID always yields the same id, even after the preferences are
                    // cleared.
                    uuid = UUID.nameUUIDFromBytes(bytes);
                } else {
                    uuid = UUID.randomUUID();
                }

                id = uuid.toString();
                Intrinsics.checkNotNullExpressionValue(id, "uuid.toString()");
                // apply writes in the background, so this constructor returns without waiting for
                // the disk; the random fallback stays stable only while the stored value survives.
                prefs.edit().putString("hardware_id", id).apply();
            }
        }

        this.hardwareId = id;
    }

    @Override
    public String toString() {
        return this.hardwareId;
    }
}
