package app.device;

import com.quarolor.answer.device.LiveViewActionsManager;
import io.reactivex.functions.Consumer;

/**
 * Internal class served as a Consumer that publishes the pending siren state
 * to the LiveViewActionsManager when a siren toggle is subscribed to.
 */
public final class SirenStateEmitter<T> implements Consumer {
    public final LiveViewActionsManager.SirenToggle owner;
    public final boolean turnOff;
    @Override
    public void accept(Object obj) {
        // The emitted value is ignored. Only a pending state is published to the subject; the
        // manager's sirenState field stays unchanged until the command completes.
        this.owner.manager.sirenStateSubject.onNext(this.turnOff ? LiveViewActionsManager.SirenState.OFF_PENDING : LiveViewActionsManager.SirenState.ON_PENDING);
    }
    public SirenStateEmitter(LiveViewActionsManager.SirenToggle owner, boolean turnOff) {
        this.owner = owner;
        this.turnOff = turnOff;
    }
}
