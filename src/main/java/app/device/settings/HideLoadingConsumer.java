/*
 * Clears the view model's loading flag whenever it receives an Rx Notification, whatever its kind;
 * ShowLoadingConsumer sets the flag.
 */
package app.device.settings;

import com.quarolor.answer.device.settings.SettingsViewModel;

import io.reactivex.functions.Consumer;

public final class HideLoadingConsumer<T> implements Consumer<io.reactivex.Notification> {
    @Override
    public void accept(io.reactivex.Notification it) {
        this.viewModel.getMutableLoading().setValue(false);
    }

    public HideLoadingConsumer(SettingsViewModel model) {
        this.viewModel = model;
    }

    public final SettingsViewModel viewModel;
}
