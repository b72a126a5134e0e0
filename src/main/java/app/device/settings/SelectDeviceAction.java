/*
 * No-argument action that toggles ring alerts for the device held in a RingAlertsState, calling
 * onRingAlertsToggled on that state's view model.
 */
package app.device.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SelectDeviceAction extends Lambda<Unit> implements Function0<Unit> {
    public final RingAlertsState state;

    public Unit invoke() {
        this.state.viewModel.onRingAlertsToggled(this.state.device);
        return Unit.INSTANCE;
    }

    public SelectDeviceAction(RingAlertsState state) {
        super(0);
        this.state = state;
    }
}
