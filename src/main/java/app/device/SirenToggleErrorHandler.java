package app.device;

import app.logging.Logger2;
import app.util.StringHelper;
import io.reactivex.functions.Consumer;

/**
 * Internal class served as a Consumer that logs the error of
 * a failed siren command.
 */
public final class SirenToggleErrorHandler<T> implements Consumer {
    public final boolean turnOff;
    @Override
    public void accept(Object obj) {
        // This handler only logs and publishes no siren state, so the last emitted pending value
        // stays in place.
        Logger2.error("LiveViewActionsManager", StringHelper.newBuilder("failed toggling siren ").append(this.turnOff ? "off" : "on").toString(), (Throwable) obj);
    }
    public SirenToggleErrorHandler(boolean turnOff) {
        this.turnOff = turnOff;
    }
}
