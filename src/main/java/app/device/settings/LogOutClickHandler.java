/*
 * Click action for the logout row: invoking it only posts the LogOut event to the view model's
 * mutable events, leaving the actual logout to whatever observes those events.
 */
package app.device.settings;

import com.quarolor.answer.device.settings.SettingsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class LogOutClickHandler extends FunctionReferenceImpl implements Function0 {

    public Unit invoke() {
        SettingsViewModel viewModel = (SettingsViewModel) this.receiver;
        viewModel.getMutableEvents().setValue(SettingsViewModel.SettingsEvent.LogOut.INSTANCE);
        return Unit.INSTANCE;
    }

    public LogOutClickHandler(SettingsViewModel model) {
        super(0, model, SettingsViewModel.class, "onLogOutClicked", "onLogOutClicked()V", 0);
    }

}
