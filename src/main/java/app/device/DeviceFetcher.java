/*
 * Ignores each incoming value and asks DeviceManager to refresh the captured device;
 * DevicePollingMapper runs this once per timer tick.
 */
package app.device;

import io.reactivex.functions.Function;

public final class DeviceFetcher<T, R> implements Function {
    public final long $deviceId;
    public final DeviceManager this$0;

    public DeviceFetcher(DeviceManager deviceManager, long j) {
        this.this$0 = deviceManager;
        this.$deviceId = j;
    }

    @Override
    public Object apply(Object obj) {
        return this.this$0.refreshDevice(this.$deviceId);
    }
}
