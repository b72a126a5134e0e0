/*
 * A view model for a live-stream feedback prompt: it holds the chosen star rating in LiveData and
 * derives per-star fill flags and whether any rating is set. restoreState must run before reportId
 * or source are read; it loads both from the bundle, dispatches a prompt-shown analytics event and
 * removes the stored last report id. Clearing the view model disposes any pending subscription.
 */
package com.quarolor.answer.feedback

import android.app.Application
import android.os.Bundle
import app.analytics.event2.PropertyEvent
import app.feedback.LiveStreamFeedbackManager
import app.ui.SingleLiveEvent
import app.helpers.map
import app.ui.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable

class LiveStreamFeedbackViewModel(
    @JvmField val liveStreamFeedbackManager: LiveStreamFeedbackManager,
    application: Application
) : BaseViewModel(application) {

    private val tag = "LiveStreamFeedbackViewModel"

    @JvmField val events = SingleLiveEvent<FeedbackPromptState>()
    @JvmField val reportIdData = MutableLiveData<String>()
    /**
     * -1 marks "no rating yet": StarRatingMapper then fills no star and RatingSelectedMapper
     * reports false.
     */
    @JvmField val ratingData = MutableLiveData(-1)
    @JvmField val stars = ratingData.map(StarRatingMapper)
    @JvmField val hasRating = ratingData.map(RatingSelectedMapper)
    lateinit var reportId: String
    lateinit var source: LiveViewFeedbackPromptSource
    @JvmField var pendingDisposable: Disposable? = null

    // Opt-out is offered once more than three live streams were counted.
    @JvmField val optOutVisible: Boolean = !liveStreamFeedbackManager.isFeedbackSuppressed() &&
        liveStreamFeedbackManager.prefs.getInt("live_stream_count", 0) > 3

    override fun getName(): String = tag

    override fun restoreState(bundle: Bundle) {
        // A missing report id throws here, and a missing source fails the non-null cast on the
        // next line, so the bundle must carry both.
        reportId = bundle.getString("report_id") ?: throw IllegalArgumentException("Required value was null.")
        source = bundle.getSerializable("source") as LiveViewFeedbackPromptSource
        val event = PropertyEvent("Live View.Feedback Prompt Shown")
        event.addProperty("OptOutVisible", optOutVisible)
        event.addProperty("Source", source.analyticsValue)
        event.properties["LiveViewReportId"] = reportId
        event.dispatch()
        // The stored report id is dropped once the prompt has been shown for it.
        liveStreamFeedbackManager.prefs.edit().remove("last_report_id").apply()
    }

    fun setRating(rating: Int) { ratingData.value = rating }

    override fun onCleared() {
        // Disposing stops any subscription still running, so it cannot outlive the view model.
        pendingDisposable?.dispose()
    }

    sealed class FeedbackPromptState {
        object DismissedState : FeedbackPromptState()
        class FeedbackResultState(val feedbackResult: FeedbackResult) : FeedbackPromptState()
    }

    enum class FeedbackResult {
        SUCCESS,
        OPTED_OUT,
        CLOSED,
    }

    private object StarRatingMapper : Function1<Int, BooleanArray> {
        override fun invoke(star: Int): BooleanArray {
            val stars = BooleanArray(5)
            // Fills every star up to and including the rating index: rating 2 gives true, true,
            // true, false, false, and -1 gives all false.
            for (index in 0 until 5) {
                stars[index] = index <= star
            }
            return stars
        }
    }

    private object RatingSelectedMapper : Function1<Int?, Boolean> {
        override fun invoke(rating: Int?): Boolean = rating != -1
    }
}
