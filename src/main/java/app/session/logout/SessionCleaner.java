/*
 * Wipes locally held session data: the stored token, locations and user; the device manager's
 * in-memory device cache and its preferences store; the set of unknown device ids; and the user
 * attached to the log sink. LogoutUseCase calls clearSession after its remote logout attempt. The
 * steps run in order with no error handling, so an exception stops the ones after it.
 */
package app.session.logout;

import app.device.DeviceLocalRepository;
import app.device.DeviceManager;
import app.session.SessionStorage;
import app.settings.di.SettingsStorage;
import app.telemetry.LogSinkForwarder;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SessionCleaner {

    public final SessionStorage storage;
    public final SettingsStorage onboardingManager;
    public final DeviceManager deviceManager;
    public final LogSinkForwarder remoteSinkWrapper;

    public SessionCleaner(SessionStorage storage, SettingsStorage onboardingManager, DeviceManager deviceManager, LogSinkForwarder remoteSinkWrapper) {
        Intrinsics.checkNotNullParameter(storage, "storage");
        Intrinsics.checkNotNullParameter(onboardingManager, "onboardingManager");
        Intrinsics.checkNotNullParameter(deviceManager, "deviceManager");
        Intrinsics.checkNotNullParameter(remoteSinkWrapper, "remoteSinkWrapper");
        this.storage = storage;
        this.onboardingManager = onboardingManager;
        this.deviceManager = deviceManager;
        this.remoteSinkWrapper = remoteSinkWrapper;
    }

    public Object clearSession() {
        this.storage.clearOauth();
        this.storage.clearLocations();
        this.storage.clearUser();
        DeviceManager deviceManager = this.deviceManager;
        deviceManager.cachedDevices.clear();
        DeviceLocalRepository localRepository = deviceManager.deviceLocalRepository;
        // Holds the repository's monitor while clearing its SharedPreferences, so other code that
        // synchronizes on the same repository cannot interleave; apply() empties the in-memory
        // values at once and writes to disk in the background.
        synchronized (localRepository) {
            localRepository.sharedPreferences.edit().clear().apply();
        }
        this.onboardingManager.setUnknownDeviceIds(SetsKt.emptySet());
        this.remoteSinkWrapper.updateUser(null);
        return kotlin.Unit.INSTANCE;
    }
}
