/*
 * Logs a failed poll under the LiveViewActionsManager tag with the captured id appended, so id 42
 * gives "failed polling for device 42".
 */
package app.device;

import app.logging.Logger2;
import io.reactivex.functions.Consumer;

public final class PollErrorLogger<T> implements Consumer {
    public final long $deviceId;

    public PollErrorLogger(long j) {
        this.$deviceId = j;
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        Logger2.error("LiveViewActionsManager", new StringBuilder("failed polling for device ").append(this.$deviceId).toString(), th);
    }
}
