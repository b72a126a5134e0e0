/*
 * Device helpers: the device id as a string, read from the shared holder after constructing it,
 * and a tablet check based on screen layout size.
 */
package app.security.device;

import android.content.Context;
import android.content.res.Configuration;

public final class DeviceUtils {

    public static final DeviceUtils INSTANCE = new DeviceUtils();

    public static final String deviceId(Context context) {
        // the constructor fills the shared device id on first use
        new DeviceIdHolder(context);
        return String.valueOf(DeviceIdHolder.deviceId);
    }

    public final boolean isTablet(Context context) {
        // The mask keeps only the size bits, so large and extra-large layouts count as tablets and
        // small and normal ones do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
