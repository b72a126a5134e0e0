package app.streaming.pip;

import com.quarolor.answer.device.LiveViewActionsManager;

/**
 * A one-argument callback: true refreshes the device state through the manager, false runs the
 * fallback action instead.
 */
public final class ToggleCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> {
    public final LiveViewActionsManager manager;
    public final i0.q.b.a fallbackAction;

    @Override // i0.q.b.l
    public Object invoke(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            this.manager.refreshDeviceState();
        } else {
            this.fallbackAction.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }

    public ToggleCallback(LiveViewActionsManager liveViewActionsManager, i0.q.b.a function0) {
        super(1);
        this.manager = liveViewActionsManager;
        this.fallbackAction = function0;
    }
}
