/*
 * Runs the view model's logout use case when called and returns Unit; anything execute throws
 * propagates to whoever calls call.
 */
package app.device.settings;

import com.quarolor.answer.device.settings.SettingsViewModel;

import java.util.concurrent.Callable;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class ClearStorageCallable<V> implements Callable<Object> {

    public ClearStorageCallable(SettingsViewModel model) {
        viewModel = model;
    }

    @NotNull
    public final Object call() {
        viewModel.getLogoutUseCase().execute();
        return Unit.INSTANCE;
    }

    public final SettingsViewModel viewModel;
}
