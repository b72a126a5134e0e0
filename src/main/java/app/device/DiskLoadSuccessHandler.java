/*
 * Success callback for the disk load. It logs and dispatches "Devices Retrieved From Disk" with
 * Success true, the same event name the error handler sends with false.
 */
package app.device;

import app.analytics.event2.PropertyEvent;
import app.logging.Logger2;
import io.reactivex.functions.Consumer;
import java.util.List;
import java.util.Objects;
import prompt.Timestamped;

/**
 * Consumer that logs/records the success of disk load operations.
 */
public final class DiskLoadSuccessHandler<T> implements Consumer {
    public final DeviceLocalRepository repository;
    /**
     * Runs for every successful load, including the empty list returned when nothing is stored, so
     * Success true does not mean devices were found.
     */
    @Override
    public void accept(Object obj) {
        List<Timestamped<Device>> list = (List) obj;
        Logger2.info("DeviceLocalRepository", "devices successfully retrieved from disk");
        PromptAnalyticsHolder promptAnalyticsHolder = this.repository.deviceAnalytics;
        Objects.requireNonNull(promptAnalyticsHolder);
        PropertyEvent propertyEvent = new PropertyEvent("Devices Retrieved From Disk");
        propertyEvent.addProperty("Success", true);
        propertyEvent.dispatch();
    }
    public DiskLoadSuccessHandler(DeviceLocalRepository deviceLocalRepository) {
        this.repository = deviceLocalRepository;
    }
}
