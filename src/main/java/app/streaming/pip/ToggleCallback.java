/*
 * Kotlin one-argument callback that branches on a Boolean: true asks the LiveViewActionsManager to
 * refresh device state, and false runs the stored fallback action. Each path returns Unit.
 */
package app.streaming.pip;

import com.quarolor.answer.device.LiveViewActionsManager;

public final class ToggleCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> {
    public final LiveViewActionsManager manager;
    public final kotlin.jvm.functions.Function0 fallbackAction;

    @Override // kotlin.jvm.functions.Function1
    public kotlin.Unit invoke(Boolean obj) {
        // A null argument throws NullPointerException on unboxing before either branch runs.
        if (((Boolean) obj).booleanValue()) {
            this.manager.refreshDeviceState();
        } else {
            this.fallbackAction.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }

    public ToggleCallback(LiveViewActionsManager liveViewActionsManager, kotlin.jvm.functions.Function0 function0) {
        super(1);
        this.manager = liveViewActionsManager;
        this.fallbackAction = function0;
    }
}
