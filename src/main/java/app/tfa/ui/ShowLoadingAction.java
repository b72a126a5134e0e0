/*
 * Kotlin lambda that configures a HudBuilder for the two-factor loading HUD: the
 * verify-in-progress text, a cleared dirty flag and the LOADING state. The static initializer
 * creates the single shared instance, which TfaFragment passes to
 * ActivityHud.Companion.showWithConfig.
 */
package app.tfa.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.feedback.hud.HudBuilder;
import com.quarolor.android.safe.feedback.activityhud.ActivityHud;
import com.quarolor.answer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowLoadingAction extends Lambda<Unit>
        implements Function1<HudBuilder, Unit> {

    @NonNull
    public final Unit invoke(@Nullable HudBuilder receiver) {
        // A null receiver throws here before anything is configured.
        Intrinsics.checkNotNullParameter(receiver,
                "$receiver");
        HudBuilder.create(receiver,
                R.string.tfa_verify_code_in_progress, null, 2);
        receiver.dirty = false;
        receiver.withState(ActivityHud.State.LOADING);
        return Unit.INSTANCE;
    }

    public static final ShowLoadingAction instance;

    public ShowLoadingAction() {
        super(1);
    }

    static {
        ShowLoadingAction action = new ShowLoadingAction();
        instance = action;
    }
}
