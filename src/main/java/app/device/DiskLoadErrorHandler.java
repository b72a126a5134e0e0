/*
 * Error callback for the disk load. It logs the throwable and dispatches "Devices Retrieved From
 * Disk" with Success false, reading the analytics holder from the repository.
 */
package app.device;

import app.analytics.event2.PropertyEvent;
import app.logging.Logger2;
import io.reactivex.functions.Consumer;
import java.util.Objects;

/**
 * Consumer that logs/records the error of disk load operations.
 */
public final class DiskLoadErrorHandler<T> implements Consumer {
    public final DeviceLocalRepository repository;
    /**
     * As a doOnError hook it only observes the error; in DeviceManager the error is then replaced
     * by an empty list.
     */
    @Override
    public void accept(Object obj) {
        Logger2.error("DeviceLocalRepository", "failed to get devices from disk", (Throwable) obj);
        PromptAnalyticsHolder promptAnalyticsHolder = this.repository.deviceAnalytics;
        Objects.requireNonNull(promptAnalyticsHolder);
        PropertyEvent propertyEvent = new PropertyEvent("Devices Retrieved From Disk");
        propertyEvent.addProperty("Success", false);
        propertyEvent.dispatch();
    }
    public DiskLoadErrorHandler(DeviceLocalRepository deviceLocalRepository) {
        this.repository = deviceLocalRepository;
    }
}
