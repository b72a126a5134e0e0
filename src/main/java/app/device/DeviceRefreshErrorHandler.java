package app.device;

import app.logging.Logger2;
import app.util.StringHelper;
import io.reactivex.functions.Consumer;

/**
 * Internal class served as a Consumer that logs the error of
 * a failed refresh.
 */
public final class DeviceRefreshErrorHandler<T> implements Consumer {
    public final long deviceId;

    public DeviceRefreshErrorHandler(long deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void accept(Object obj) {
        Throwable error = (Throwable) obj;
        Logger2.error("DeviceManager", StringHelper.newBuilder("failed to refresh device ").append(this.deviceId).toString(), error);
    }
}
