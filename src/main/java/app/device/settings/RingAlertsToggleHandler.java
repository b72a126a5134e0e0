/*
 * Toggle callback for a device row's ring alerts, bound to the view model: it receives the toggled
 * device and forwards it to onRingAlertsToggled.
 */
package app.device.settings;

import app.device.Device;
import com.quarolor.answer.device.settings.SettingsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class RingAlertsToggleHandler extends FunctionReferenceImpl implements Function1 {
        public RingAlertsToggleHandler(SettingsViewModel model) {
            super(1, model, SettingsViewModel.class, "onRingAlertsToggled", "onRingAlertsToggled(Lcom/quarolor/answer/device/Device;)V", 0);
        }

        /**
         * p1 must be non-null and a Device; otherwise the null check or the cast throws before the
         * view model is reached.
         */
        public Unit invoke(@NotNull Object p1) {
            Intrinsics.checkNotNullParameter(p1, "p1");
            SettingsViewModel viewModel = (SettingsViewModel) this.receiver;
            viewModel.onRingAlertsToggled((Device) p1);
            return Unit.INSTANCE;
        }

    }
