/*
 * Pairs a Context with a LiveStreamViewModel in two final fields. It adds no behaviour, and it
 * does not check either reference for null or copy it.
 */
package app.streaming.pip;

import android.content.Context;

import com.quarolor.answer.streaming.ui.LiveStreamViewModel;

/**
 * What ElapsedLabelMapper needs from the live stream view model: a context for the label strings
 * and the view model, whose clock gives the current time.
 */
public final class ContextHolder {
    public final Context context;
    public final LiveStreamViewModel owner;

    public ContextHolder(Context context, LiveStreamViewModel owner) {
        this.context = context;
        this.owner = owner;
    }
}
