/*
 * Receives each built list of settings rows and stores it in the view model's mutable devices
 * holder, replacing the previous list; it returns Unit and holds no state beyond the view model.
 */
package app.device.settings;

import com.quarolor.answer.device.settings.SettingsViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DevicesConsumer extends Lambda<Unit> implements Function1<List<? extends SettingsItem>, Unit> {
    public Unit invoke(List<? extends SettingsItem> items) {
        List it = items;
        this.viewModel.getMutableDevices().setValue(it);
        return Unit.INSTANCE;
    }

    public DevicesConsumer(SettingsViewModel model) {
        super(1);
        this.viewModel = model;
    }

    public final SettingsViewModel viewModel;

}
