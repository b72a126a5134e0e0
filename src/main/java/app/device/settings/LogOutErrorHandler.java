/*
 * Handles a failed logout: it logs the throwable under the view model's tag with the message
 * failed to logout user, then passes it to SettingsViewModel.onMotionError, as DevicesErrorHandler
 * does.
 */
package app.device.settings;

import com.quarolor.answer.device.settings.SettingsViewModel;

import app.logging.Logger2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class LogOutErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
    @NotNull
    public Unit invoke(@NotNull Throwable it) {
        // A null throwable fails here before any logging.
        Intrinsics.checkNotNullParameter(it, "it");
        Logger2.error(this.viewModel.getTag(), "failed to logout user", it);
        SettingsViewModel.onMotionError(viewModel, it);
        return Unit.INSTANCE;
    }

    public LogOutErrorHandler(SettingsViewModel model) {
        super(1);
        this.viewModel = model;
    }

    public final SettingsViewModel viewModel;

}
