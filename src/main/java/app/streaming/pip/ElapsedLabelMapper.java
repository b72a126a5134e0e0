/*
 * Maps each value from an RxJava stream, such as a periodic tick, to a localized "time ago" label
 * for a loaded live-preview event. The tick only has to be non-null. The label comes from the
 * holder's clock minus the event's timestamp, bucketed into just now, seconds or minutes.
 */
package app.streaming.pip;

import android.content.Context;

import app.livepreview.LivePreviewState;

import java.util.concurrent.TimeUnit;

public final class ElapsedLabelMapper<T, R> implements io.reactivex.functions.Function {
    public final LivePreviewState.Loaded eventTime;
    public final ContextHolder contextHolder;

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        String label;
        Long tick = (Long) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tick, "it");
        ContextHolder contextHolder = this.contextHolder;
        Context context = contextHolder.context;
        // Milliseconds since the event. A clock that is behind the timestamp gives a negative
        // value, which lands in the first branch.
        long elapsed = contextHolder.owner.clock.millis() - this.eventTime.timestamp;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        long oneSecondMillis = TimeUnit.SECONDS.toMillis(1L);
        long oneMinuteMillis = TimeUnit.MINUTES.toMillis(1L);
        if (elapsed < oneSecondMillis) {
            label = context.getString(com.quarolor.answer.R.string.just_now);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.just_now)");
        } else if (elapsed < oneMinuteMillis) {
            // Truncates toward zero, so 59,999 ms reads as 59 seconds.
            int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(elapsed);
            label = context.getString(com.quarolor.answer.R.string.seconds_ago, Integer.valueOf(seconds));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.stri…ElapsedInMillis).toInt())");
        } else {
            // There is no larger unit: 125,000 ms gives 2, and three hours gives 180 minutes.
            int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(elapsed);
            label = context.getString(com.quarolor.answer.R.string.minutes_ago, Integer.valueOf(minutes));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.stri…ElapsedInMillis).toInt())");
        }
        return label;
    }

    public ElapsedLabelMapper(LivePreviewState.Loaded loaded, ContextHolder contextHolder) {
        this.eventTime = loaded;
        this.contextHolder = contextHolder;
    }
}
