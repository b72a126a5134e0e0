/*
 * Collects ActivityHud settings: a formatted text binder and a state that starts as LOADING.
 * create fills in the text on the given builder and returns that builder.
 */
package app.feedback.hud;

import com.quarolor.android.safe.feedback.activityhud.ActivityHud;

import app.ui.resource.TextBinder;

import java.util.Arrays;

public final class HudBuilder {
    public TextBinder config;
    public boolean dirty;

    public ActivityHud.State state = ActivityHud.State.LOADING;

    public static final HudBuilder create(HudBuilder builder, int textRes, Object[] args, int mask) {
        // bit 2 of the mask: no format arguments were passed
        if ((mask & 2) != 0) {
            args = new Object[0];
        }
        // The copy keeps later changes to the caller's array out of the binder.
        builder.config = new TextBinder.FormattedTextBinder(textRes, Arrays.copyOf(args, args.length));
        return builder;
    }

    public final HudBuilder withState(ActivityHud.State state) {
        this.state = state;
        return this;
    }
}
