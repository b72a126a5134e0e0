/*
 * Stateless one-argument function, shared through INSTANCE, that puts a HudBuilder into the
 * LOADING state. SettingsFragment hands it to ActivityHud.showWithConfig when the saving pattern
 * reports its first constant.
 */
package app.device.settings;

import com.quarolor.android.safe.feedback.activityhud.ActivityHud;

import app.feedback.hud.HudBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoadingHudConfigurer extends Lambda<Unit> implements Function1<HudBuilder, Unit> {
    public static final LoadingHudConfigurer INSTANCE = new LoadingHudConfigurer();

    public LoadingHudConfigurer() {
        super(1);
    }

    @Override
    public Unit invoke(HudBuilder builder) {
        Intrinsics.checkNotNullParameter(builder, "$receiver");
        builder.withState(ActivityHud.State.LOADING);
        return Unit.INSTANCE;
    }
}
