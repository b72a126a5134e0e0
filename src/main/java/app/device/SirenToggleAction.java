/*
 * Completion callback for a siren command. It stamps the change time from the manager's clock,
 * stores the new ON or OFF state on the manager and publishes it to the siren subject. When the
 * siren is turned on, it also publishes ON_DISABLED to the lights subject if the manager reports
 * the device as wired capable.
 */
package app.device;

import com.quarolor.answer.device.LiveViewActionsManager;
import io.reactivex.Observer;
import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;

/**
 * Internal class served as an Action that updates the LiveViewActionsManager's
 * siren state once the siren command completes successfully.
 */
public final class SirenToggleAction implements Action {
    public final Device device;
    public final LiveViewActionsManager.SirenToggle owner;
    public final boolean turnOff;
    @Override
    public final void run() {
        LiveViewActionsManager liveViewActionsManager = this.owner.manager;
        liveViewActionsManager.lastSirenChangeMillis = liveViewActionsManager.clock.millis();
        LiveViewActionsManager liveViewActionsManager2 = this.owner.manager;
        LiveViewActionsManager.SirenState sirenState = this.turnOff ? LiveViewActionsManager.SirenState.OFF : LiveViewActionsManager.SirenState.ON;
        liveViewActionsManager2.sirenState = sirenState;
        Observer subject = liveViewActionsManager2.sirenStateSubject;
        Intrinsics.checkNotNull(sirenState);
        subject.onNext(sirenState);
        LiveViewActionsManager liveViewActionsManager3 = this.owner.manager;
        // Reads the field just written, so this check holds exactly when turnOff is false.
        // Example: turnOff false on a wired-capable device publishes ON, then lights ON_DISABLED;
        // turnOff true publishes OFF and leaves the lights untouched.
        if (liveViewActionsManager3.sirenState == LiveViewActionsManager.SirenState.ON) {
            Device device = this.device;
            Intrinsics.checkNotNullExpressionValue(device, "device");
            if (liveViewActionsManager3.isWiredCapable(device)) {
                this.owner.manager.lightsStateSubject.onNext(LiveViewActionsManager.LightsState.ON_DISABLED);
            }
        }
    }
    public SirenToggleAction(LiveViewActionsManager.SirenToggle owner, boolean turnOff, Device device) {
        this.owner = owner;
        this.turnOff = turnOff;
        this.device = device;
    }
}
