/*
 * Handles a failure of the device stream: it logs the throwable under the view model's tag with
 * the message failed observing devices, then hands it to SettingsViewModel.onMotionError with that
 * view model.
 */
package app.device.settings;

import com.quarolor.answer.device.settings.SettingsViewModel;

import app.logging.Logger2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class DevicesErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
    @NotNull
    public Unit invoke(@NotNull Throwable it) {
        // A null throwable fails this check before anything is logged.
        Intrinsics.checkNotNullParameter(it, "it");
        Logger2.error(this.viewModel.getTag(), "failed observing devices", it);
        SettingsViewModel.onMotionError(viewModel, it);
        return Unit.INSTANCE;
    }

    public DevicesErrorHandler(SettingsViewModel model) {
        super(1);
        this.viewModel = model;
    }

    public final SettingsViewModel viewModel;

}
