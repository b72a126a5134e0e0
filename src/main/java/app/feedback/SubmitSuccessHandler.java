package app.feedback;

import com.quarolor.answer.feedback.LiveStreamFeedbackViewModel;

import i0.q.b.l;
import i0.q.c.k;

/**
 * The Long argument is ignored; every call reports the same SUCCESS result.
 */
public final class SubmitSuccessHandler extends k implements l<Long, i0.l> {
    public final LiveStreamFeedbackViewModel viewModel;

    public SubmitSuccessHandler(LiveStreamFeedbackViewModel liveStreamFeedbackViewModel) {
        super(1);
        this.viewModel = liveStreamFeedbackViewModel;
    }

    public Object g(Object obj) {
        // Each call adds a new FeedbackResultState event, not a reused one.
        this.viewModel.events.l(new LiveStreamFeedbackViewModel.Event.FeedbackResultState(LiveStreamFeedbackViewModel.FeedbackResult.SUCCESS));
        return i0.l.a;
    }
}
