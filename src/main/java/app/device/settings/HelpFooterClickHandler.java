/*
 * Click action for the help footer: bound to a SettingsViewModel as its receiver, it sets the Help
 * destination on that view model's mutable destinations when invoked.
 */
package app.device.settings;

import com.quarolor.answer.device.settings.SettingsDestination;
import com.quarolor.answer.device.settings.SettingsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class HelpFooterClickHandler extends FunctionReferenceImpl implements Function0 {
    public Unit invoke() {
        SettingsViewModel viewModel = (SettingsViewModel) this.receiver;
        viewModel.getMutableDestinations().setValue(SettingsDestination.Help);
        return Unit.INSTANCE;
    }

    public HelpFooterClickHandler(SettingsViewModel model) {
        // The name and signature given here describe the reference; invoke writes the destination
        // itself.
        super(0, model, SettingsViewModel.class, "onHelpFooterClicked", "onHelpFooterClicked()V", 0);
    }

}
