/*
 * Ignores the emitted value and lets it through only while neither a lights update nor a siren
 * update is in progress on the manager.
 */
package app.device;

import com.quarolor.answer.device.LiveViewActionsManager;
import io.reactivex.functions.Predicate;

public final class LightsControllableFilter<T> implements Predicate {
    public final LiveViewActionsManager manager;

    public LightsControllableFilter(LiveViewActionsManager liveViewActionsManager) {
        this.manager = liveViewActionsManager;
    }

    @Override
    public boolean test(Object obj) {
        return !this.manager.lightsUpdating && !this.manager.sirenUpdating;
    }
}
