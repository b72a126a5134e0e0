/*
 * Passes a device unless it is wired-capable and its siren is active, the same condition under
 * which DeviceStateUpdater reports the lights as ON_DISABLED.
 */
package app.device;

import com.quarolor.answer.device.LiveViewActionsManager;
import io.reactivex.functions.Predicate;

public final class LightsNotDisabledPredicate<T> implements Predicate {
    public final LiveViewActionsManager manager;

    public LightsNotDisabledPredicate(LiveViewActionsManager liveViewActionsManager) {
        this.manager = liveViewActionsManager;
    }

    @Override
    public boolean test(Object obj) {
        Device device = (Device) obj;
        return !(this.manager.isWiredCapable(device) && this.manager.isSirenActive(device));
    }
}
