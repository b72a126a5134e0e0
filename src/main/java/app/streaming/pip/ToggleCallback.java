package app.streaming.pip;

import com.quarolor.answer.device.LiveViewActionsManager;

/**
 * A one-argument callback: true refreshes the device state through the manager, false runs the
 * fallback action instead.
 */
public final class ToggleCallback extends i0.q.c.k implements i0.q.b.l<Boolean, i0.l> {
    public final LiveViewActionsManager manager;
    public final i0.q.b.a fallbackAction;

    @Override // i0.q.b.l
    public Object g(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            this.manager.refreshDeviceState();
        } else {
            this.fallbackAction.invoke();
        }
        return i0.l.a;
    }

    public ToggleCallback(LiveViewActionsManager liveViewActionsManager, i0.q.b.a function0) {
        super(1);
        this.manager = liveViewActionsManager;
        this.fallbackAction = function0;
    }
}
