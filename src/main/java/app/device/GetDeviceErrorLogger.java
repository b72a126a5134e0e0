/*
 * Logs a failed device fetch under the LiveViewActionsManager tag; it only logs, so nothing is
 * rethrown from here.
 */
package app.device;

import app.logging.Logger2;
import io.reactivex.functions.Consumer;

public final class GetDeviceErrorLogger<T> implements Consumer {
    public static final GetDeviceErrorLogger INSTANCE = new GetDeviceErrorLogger<>();

    public GetDeviceErrorLogger() {
    }

    @Override
    public void accept(Object obj) {
        Logger2.error("LiveViewActionsManager", "failed getting device", (Throwable) obj);
    }
}
