/*
 * Saves the in-memory device list to SharedPreferences as Gson JSON, encrypted with the key from
 * secureProviderWrapper, and records each outcome in logs and analytics. persistDevices returns a
 * Completable whose work runs in PersistDevicesFunction only when something subscribes. Success
 * and failure both dispatch a "Devices Persisted To Disk" event, and failures are then swallowed.
 * DeviceManager locks on this same instance when it builds disk reads and when it checks for a
 * stored list. The disk loader and its handlers read its fields directly.
 */
package app.device;

import android.content.SharedPreferences;
import app.analytics.event2.PropertyEvent;
import app.logging.Logger2;
import app.security.device.Crypto;
import app.security.device.LazyKeyHolder;
import com.google.gson.Gson;
import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import java.security.Key;
import java.util.List;
import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import prompt.Timestamped;

/**
 * Handles encrypting & storing Devices to SharedPreferences and retrieving
 * and decrypting them. The encryption key is taken from the secure provider
 * wrapper.
 */
public final class DeviceLocalRepository {
    public final PromptAnalyticsHolder deviceAnalytics;
    public final Gson gson;
    public final LazyKeyHolder secureProviderWrapper;
    public final SharedPreferences sharedPreferences;

    public DeviceLocalRepository(Gson gson, SharedPreferences sharedPreferences, LazyKeyHolder lazyKeyHolder, PromptAnalyticsHolder promptAnalyticsHolder) {
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        Intrinsics.checkNotNullParameter(lazyKeyHolder, "secureProviderWrapper");
        Intrinsics.checkNotNullParameter(promptAnalyticsHolder, "deviceAnalytics");
        this.gson = gson;
        this.sharedPreferences = sharedPreferences;
        this.secureProviderWrapper = lazyKeyHolder;
        this.deviceAnalytics = promptAnalyticsHolder;
    }

    /**
     * The lock covers only building the Completable. The JSON encoding, encryption and write
     * happen later, on whatever thread subscribes. Each call overwrites the single "devices" entry
     * with the whole list passed in, so a partial list drops the missing devices from disk.
     */
    public final synchronized Completable persistDevices(List<Timestamped<Device>> list) {
        Intrinsics.checkNotNullParameter(list, "devices");
        Completable completable = new CompletableFromCallable(new PersistDevicesFunction(list)::invoke).doOnComplete(new Action() {
            @Override
            public final void run() {
                Logger2.info("DeviceLocalRepository", "devices successfully persisted to disk");
                PromptAnalyticsHolder promptAnalyticsHolder = DeviceLocalRepository.this.deviceAnalytics;
                Objects.requireNonNull(promptAnalyticsHolder);
                PropertyEvent propertyEvent = new PropertyEvent("Devices Persisted To Disk");
                propertyEvent.addProperty("Success", true);
                propertyEvent.dispatch();
            }
        }).doOnError(new Consumer() {
            @Override
            public void accept(Object obj) {
                // doOnError only observes the failure. The onErrorComplete that follows turns it
                // into normal completion, so subscribers never see a persist error.
                Logger2.error("DeviceLocalRepository", "failed to persist devices to disk", (Throwable) obj);
                PromptAnalyticsHolder promptAnalyticsHolder = DeviceLocalRepository.this.deviceAnalytics;
                Objects.requireNonNull(promptAnalyticsHolder);
                PropertyEvent propertyEvent = new PropertyEvent("Devices Persisted To Disk");
                propertyEvent.addProperty("Success", false);
                propertyEvent.dispatch();
            }
        }).onErrorComplete();
        Intrinsics.checkNotNullExpressionValue(completable, "{\n        val devicesJso…       .onErrorComplete()");
        return completable;
    }

    /**
     * Encodes the list given to persistDevices. It is invoked once per subscription, so each
     * subscription repeats the encode, encrypt and write.
     */
    public final class PersistDevicesFunction extends Lambda<Unit> implements Function0<Unit> {
        public final List devices;

        @Override
        public Unit invoke() {
            String json = DeviceLocalRepository.this.gson.toJson(this.devices);
            Intrinsics.checkNotNullExpressionValue(json, "devicesJson");
            String encryptOrLog = Crypto.encryptOrLog(json, (Key) DeviceLocalRepository.this.secureProviderWrapper.keyLazy.getValue());
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so completion here does not wait for the disk write.
            DeviceLocalRepository.this.sharedPreferences.edit().putString("devices", encryptOrLog).apply();
            return Unit.INSTANCE;
        }

        public PersistDevicesFunction(List list) {
            super(0);
            this.devices = list;
        }
    }
}
