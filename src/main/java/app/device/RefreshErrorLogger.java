/*
 * Logs a failed device list refresh under the DeviceManager tag; the throwable goes to the logger
 * and is not rethrown.
 */
package app.device;

import app.logging.Logger2;
import io.reactivex.functions.Consumer;

public final class RefreshErrorLogger<T> implements Consumer {
    public static final RefreshErrorLogger INSTANCE = new RefreshErrorLogger<>();

    public RefreshErrorLogger() {
    }

    @Override
    public void accept(Object obj) {
        Logger2.error("DeviceManager", "failed to refresh devices", (Throwable) obj);
    }
}
