/*
 * Kotlin lambda called with a Long when a feedback submission succeeds. It ignores that value and
 * publishes a SUCCESS FeedbackResultState on the view model's events LiveData.
 */
package app.feedback;

import com.quarolor.answer.feedback.LiveStreamFeedbackViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SubmitSuccessHandler extends Lambda<kotlin.Unit> implements Function1<Long, kotlin.Unit> {
    public final LiveStreamFeedbackViewModel viewModel;

    public SubmitSuccessHandler(LiveStreamFeedbackViewModel liveStreamFeedbackViewModel) {
        super(1);
        this.viewModel = liveStreamFeedbackViewModel;
    }

    public kotlin.Unit invoke(Long obj) {
        // LiveData.setValue throws IllegalStateException off the main thread, so this lambda has
        // to be invoked there.
        this.viewModel.events.setValue(new LiveStreamFeedbackViewModel.FeedbackPromptState.FeedbackResultState(LiveStreamFeedbackViewModel.FeedbackResult.SUCCESS));
        return kotlin.Unit.INSTANCE;
    }
}
