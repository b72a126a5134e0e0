package app.feedback;

import app.feedback.hud.HudBuilder;

import com.quarolor.android.safe.feedback.activityhud.ActivityHud;

import i0.q.b.l;
import i0.q.c.j;
import i0.q.c.k;

public final class FeedbackSuccessHandler extends k implements l<HudBuilder, i0.l> {
    /**
     * One shared instance; it always produces the same success HUD.
     */
    public static final FeedbackSuccessHandler INSTANCE = new FeedbackSuccessHandler();

    public FeedbackSuccessHandler() {
        super(1);
    }

    public Object g(Object obj) {
        HudBuilder hudBuilder = (HudBuilder) obj;
        j.e(hudBuilder, "$receiver");
        // Mask 2 with null for the second argument.
        HudBuilder.create$default(hudBuilder, com.quarolor.answer.R.string.feedback_success_message, null, 2);
        hudBuilder.withState(ActivityHud.State.SUCCESS);
        return i0.l.a;
    }

}
