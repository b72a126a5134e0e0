/*
 * Handles a tap on the help footer: a zero-argument function reference bound to the view model
 * that posts the shared HelpRequested action to its dialog events LiveData on every call.
 */
package app.devices.dashboard;

import com.quarolor.answer.device.dashboard.DevicesViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class HelpFooterClickHandler extends FunctionReferenceImpl implements Function0 {
    public HelpFooterClickHandler(DevicesViewModel model) {
        super(0, model, DevicesViewModel.class, "onHelpFooterClicked", "onHelpFooterClicked()V", 0);
    }

    @Override
    public Unit invoke() {
        ((DevicesViewModel) receiver).dialogEventsLiveData.setValue(DashboardAction.HelpRequested.instance);
        return Unit.INSTANCE;
    }
}
