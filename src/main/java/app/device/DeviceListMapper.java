package app.device;

import io.reactivex.functions.Function;

import java.util.List;

public final class DeviceListMapper<T, R> implements Function {
    public final DeviceManager this$0;

    public DeviceListMapper(DeviceManager deviceManager) {
        this.this$0 = deviceManager;
    }

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        // Persist the devices, then emit the same list once that completes.
        return this.this$0.deviceLocalRepository.persistDevices(list).toSingle(new ConstantListCallable<>(list));
    }
}
