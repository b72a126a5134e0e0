/*
 * Publishes the light and siren states to show for a device, each only when the device has that
 * feature. A recent user change takes precedence over the state the device reports, and lights are
 * forced to ON_DISABLED while a wired-capable device's siren is active.
 */
package app.device;

import app.helpers.AppExtensionsKt;
import com.quarolor.answer.device.LiveViewActionsManager;
import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class DeviceStateUpdater<T> implements Consumer {
    public final LiveViewActionsManager manager;

    public DeviceStateUpdater(LiveViewActionsManager liveViewActionsManager) {
        this.manager = liveViewActionsManager;
    }

    @Override
    public void accept(Object obj) {
        Device device = (Device) obj;
        LiveViewActionsManager.LightsState lightsState;
        if (AppExtensionsKt.getHasLights(device)) {
            io.reactivex.subjects.Subject lightsStateSubject = this.manager.lightsStateSubject;
            // lightsDisabled stays true only when the device is wired-capable and its siren is
            // active; for example a wired-capable device with its siren off gets false and falls
            // through to the later checks.
            boolean lightsDisabled = true;
            if (!this.manager.isWiredCapable(device) || !this.manager.isSirenActive(device)) {
                lightsDisabled = false;
            }
            if (lightsDisabled) {
                lightsState = LiveViewActionsManager.LightsState.ON_DISABLED;
            } else if (this.manager.hasRecentLightsChange()) {
                lightsState = this.manager.lightsState;
                // Throws if a recent change is flagged but no lights state was stored on the
                // manager.
                Objects.requireNonNull(lightsState);
            } else if (device.isLightOn()) {
                lightsState = LiveViewActionsManager.LightsState.ON;
            } else {
                lightsState = LiveViewActionsManager.LightsState.OFF;
            }
            lightsStateSubject.onNext(lightsState);
        }
        if (AppExtensionsKt.getHasSiren(device)) {
            io.reactivex.subjects.Subject sirenStateSubject = this.manager.sirenStateSubject;
            LiveViewActionsManager.SirenState sirenState;
            // The siren has no disabled case: a recent change wins, otherwise the device's own
            // siren flag picks ON or OFF.
            if (this.manager.hasRecentSirenChange()) {
                sirenState = this.manager.sirenState;
                Objects.requireNonNull(sirenState);
            } else if (device.isSirenOn()) {
                sirenState = LiveViewActionsManager.SirenState.ON;
            } else {
                sirenState = LiveViewActionsManager.SirenState.OFF;
            }
            sirenStateSubject.onNext(sirenState);
        }
    }
}
