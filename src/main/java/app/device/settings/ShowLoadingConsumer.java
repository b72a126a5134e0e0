/*
 * Sets the view model's loading flag to true when handed the subscription's Disposable, which it
 * otherwise ignores; HideLoadingConsumer clears the flag again.
 */
package app.device.settings;

import com.quarolor.answer.device.settings.SettingsViewModel;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

public final class ShowLoadingConsumer<T> implements Consumer<Disposable> {
    public final void accept(Disposable it) {
        this.viewModel.getMutableLoading().setValue(true);
    }

    public ShowLoadingConsumer(SettingsViewModel model) {
        this.viewModel = model;
    }

    public final SettingsViewModel viewModel;
}
