/*
 * Shared one-argument Kotlin lambda that sets up a HudBuilder for a successful feedback send. It
 * sets the message from feedback_success_message, switches the HUD to the SUCCESS state and
 * returns Unit.
 */
package app.feedback;

import app.feedback.hud.HudBuilder;

import com.quarolor.android.safe.feedback.activityhud.ActivityHud;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedbackSuccessHandler extends Lambda<kotlin.Unit> implements Function1<HudBuilder, kotlin.Unit> {
    public static final FeedbackSuccessHandler INSTANCE = new FeedbackSuccessHandler();

    public FeedbackSuccessHandler() {
        // Arity 1 tells the Kotlin Lambda base that this function takes one argument.
        super(1);
    }

    public kotlin.Unit invoke(HudBuilder obj) {
        HudBuilder hudBuilder = (HudBuilder) obj;
        Intrinsics.checkNotNullParameter(hudBuilder, "$receiver");
        HudBuilder.create(hudBuilder, com.quarolor.answer.R.string.feedback_success_message, null, 2);
        hudBuilder.withState(ActivityHud.State.SUCCESS);
        return kotlin.Unit.INSTANCE;
    }

}
