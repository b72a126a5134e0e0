/*
 * Turns any incoming value into a polling Completable that refreshes the captured device through
 * the LiveViewActionsManager's DeviceManager every five seconds.
 */
package app.device;

import com.quarolor.answer.device.LiveViewActionsManager;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class DevicePollingMapper<T, R> implements Function {
    public final long $deviceId;
    public final LiveViewActionsManager manager;

    public DevicePollingMapper(LiveViewActionsManager liveViewActionsManager, long j) {
        this.manager = liveViewActionsManager;
        this.$deviceId = j;
    }

    @Override
    public Object apply(Object obj) {
        DeviceManager deviceManager = this.manager.deviceManager;
        long j = this.$deviceId;
        // Throws NullPointerException before any timer starts if the manager holds no
        // DeviceManager.
        Objects.requireNonNull(deviceManager);
        // Re-fetch the device every 5 seconds, starting immediately.
        Observable interval = Observable.interval(0L, 5L, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.computation());
        // flatMapCompletable does not wait for one refresh to finish, so a refresh slower than
        // five seconds overlaps the next; the interval never completes, so polling runs until
        // disposed or a refresh errors.
        return interval.flatMapCompletable(new DeviceFetcher<>(deviceManager, j));
    }
}
