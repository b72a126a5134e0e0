/*
 * Maps a device to whether its lights count as on, preferring a recent user change over the flag
 * the device reports.
 */
package app.device;

import com.quarolor.answer.device.LiveViewActionsManager;
import io.reactivex.functions.Function;

public final class LightsOnMapper<T, R> implements Function {
    public final LiveViewActionsManager manager;

    public LightsOnMapper(LiveViewActionsManager liveViewActionsManager) {
        this.manager = liveViewActionsManager;
    }

    @Override
    public Object apply(Object obj) {
        Device device = (Device) obj;
        if (this.manager.hasRecentLightsChange()) {
            // During a recent change only ON gives true; ON_DISABLED or OFF give false even when
            // the device reports its light on.
            if (this.manager.lightsState == LiveViewActionsManager.LightsState.ON) {
                return true;
            }
        } else if (device.isLightOn()) {
            return true;
        }
        return false;
    }
}
