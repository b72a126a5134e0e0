/*
 * Connects a live-stream feedback prompt's views to its view model. executeBindings reads the
 * model's LiveData into five star states, the feedback text, the submit button's enabled state and
 * the opt-out button's visibility. User input flows back the other way: star taps, submit and
 * opt-out go through ClickListener instances that call onItemClick with a numeric id, and typed
 * text returns through feedbackCallback. Shared state is mDirtyFlags, guarded by synchronizing on
 * this. setVariable and onFieldChange set bits, and executeBindings takes and clears them, so a
 * pass only touches views whose inputs changed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.TextButton;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.answer.R;
import com.quarolor.answer.feedback.LiveStreamFeedbackViewModel;

import app.analytics.event2.PropertyEvent;
import app.helpers.AppExtensionsKt;
import app.feedback.LiveStreamFeedbackManager;
import app.feedback.SubmitSuccessHandler;
import app.ui.listeners.ClickListener;

import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.concurrent.TimeUnit;

/**
 * Binds the live-stream feedback screen: five rating stars, a feedback text field, a submit button
 * and an opt-out button. Dirty bits are 0x01 hasRating, 0x02 stars, 0x04 reportIdData, 0x08
 * viewModel and 0x10 first pass.
 */
public class LiveStreamFeedbackBindingImpl extends LiveStreamFeedbackBinding implements ClickListener.OnItemClickListener {

    /**
     * Given to mapBindings so that views with ids but no binding expressions still land in fixed
     * slots of the bindings array.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each value is a slot in the bindings array the constructor reads: 9 is the Toolbar, 10
        // the title and 11 feedbackLayout. Keep these in step with the casts there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.title, 10);
        sViewsWithIds.put(R.id.feedbackLayout, 11);
    }

    /**
     * Starts with every bit set. j() in the constructor then replaces it with 0x10, and every mask
     * in d() includes 0x10, so the first pass still binds everything.
     */
    public long mDirtyFlags = -1L;

    public final CoordinatorLayout rootLayout;
    public final TextButton optOutButton;
    /**
     * Each listener is built once in the constructor and attached only on the first pass. A tap
     * forwards to onItemClick with the id the listener was built with.
     */
    public final View.OnClickListener submitClickListener;
    public final View.OnClickListener optOutClickListener;
    public final View.OnClickListener star5ClickListener;
    public final View.OnClickListener star1ClickListener;
    public final View.OnClickListener star4ClickListener;
    public final View.OnClickListener star3ClickListener;
    public final View.OnClickListener star2ClickListener;

    /**
     * Two-way path for feedbackInput: the typed text is written into viewModel.reportIdData. If
     * viewModel or reportIdData is null, the edit is dropped, not queued.
     */
    public androidx.databinding.InverseBindingListener feedbackCallback = new androidx.databinding.InverseBindingListener() {

        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.reportIdData
            String callbackArg_0 = TextViewBindingAdapter.getTextString(LiveStreamFeedbackBindingImpl.this.feedbackInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            LiveStreamFeedbackViewModel viewModel = LiveStreamFeedbackBindingImpl.this.viewModel;
            // viewModel.reportIdData != null
            boolean viewModelReportIdDataJavaLangObjectNull = false;
            // viewModel.reportIdData
            androidx.lifecycle.MutableLiveData<String> viewModelReportIdData = null;

            // The two null checks mean an edit made before setVariable runs, or while the model
            // has no reportIdData, simply does nothing.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelReportIdData = viewModel.reportIdData;

                viewModelReportIdDataJavaLangObjectNull = (viewModelReportIdData) != (null);
                if (viewModelReportIdDataJavaLangObjectNull) {

                    // The change then reaches onFieldChange with localFieldId 2 and sets bit 0x04.
                    // The next pass calls setText on feedbackInput with the text just typed.
                    viewModelReportIdData.setValue(callbackArg_0);
                }
            }
        }
    };

    /**
     * The private constructor casts each slot to a fixed view type. A root whose views differ from
     * those types fails with ClassCastException here.
     */
    public LiveStreamFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are 3 observed LiveData (hasRating, stars, reportIdData) and 12 views. Slots are 0
        // root, 1-5 stars, 6 input, 7 optOutButton, 8 submitButton, and 9-11 from sViewsWithIds.
        this(bindingComponent, root, 3, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private LiveStreamFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , Object[] bindings) {
        // The superclass gets the views in its parameter order. Later lines reach them through
        // inherited fields such as feedbackInput, ratingStar1 and submitButton.
        super(bindingComponent, root, localFieldCount
                , (TextInputEditText) bindings[6]
                , (TextInputLayout) bindings[11]
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (StickyButtonModule) bindings[8]
                , (DescriptionArea) bindings[10]
                , (Toolbar) bindings[9]
        );
        // Bound views have their tags cleared. The root instead gets this binding under
        // R.id.dataBinding, so the binding can be found again from the view.
        this.feedbackInput.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.optOutButton = (TextButton) bindings[7];
        this.optOutButton.setTag(null);
        this.ratingStar1.setTag(null);
        this.ratingStar2.setTag(null);
        this.ratingStar3.setTag(null);
        this.ratingStar4.setTag(null);
        this.ratingStar5.setTag(null);
        this.submitButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        this.star1ClickListener = new ClickListener(this, 1);
        // These ids are the sourceId values onItemClick switches on: 1-5 are the stars, 6 is
        // opt-out and 7 is submit.
        this.submitClickListener = new ClickListener(this, 7);
        this.star5ClickListener = new ClickListener(this, 5);
        this.star4ClickListener = new ClickListener(this, 4);
        this.star2ClickListener = new ClickListener(this, 2);
        this.optOutClickListener = new ClickListener(this, 6);
        this.star3ClickListener = new ClickListener(this, 3);
        // This must come after the listeners exist, because the first pass it requests attaches
        // them to the views.
        invalidateAll();
    }

    /**
     * Copies the pending bits and clears them under the lock. A change that arrives mid-pass sets
     * fresh bits for the next pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        LiveStreamFeedbackViewModel viewModel1 = viewModel;
        // activated state of each star, read from viewModel.stars
        boolean starsViewModelStar1 = false;
        boolean starsViewModelStar2 = false;
        boolean starsViewModelStar3 = false;
        boolean starsViewModelStar4 = false;
        boolean starsViewModelStar5 = false;
        // text of viewModel.reportIdData
        String feedback = null;
        // viewModel.optOutVisible
        boolean viewModelOptOutVisibleGetValue = false;
        // viewModel.hasRating
        LiveData<Boolean> viewModelHasRating = null;
        // viewModel.hasRating.getValue() unboxed
        boolean viewModelHasRatingBooleanValueUnbox = false;
        // viewModel.stars
        LiveData viewModelStars = null;
        // viewModel.stars.getValue()
        boolean[] viewModelStarsGetValue = null;
        // viewModel.reportIdData
        LiveData reportIdData = null;

        // 0x1f is the union of all five bits. With none set, every read below is skipped and every
        // later view block is skipped too.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Each read mask is its own bit plus viewModel and first pass. For example, 0x19 is
            // hasRating, viewModel and first pass.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.hasRating
                    viewModelHasRating = (viewModel1 != null) ? viewModel1.hasRating : null;

                    // Registration slot 0 is the localFieldId that onFieldChange receives for this
                    // LiveData. Passing null here drops the earlier registration, so a replaced or
                    // missing viewModel stops marking bit 0x01.
                    updateLiveDataRegistration(0, viewModelHasRating);


                    // read viewModel.hasRating.getValue()
                    viewModelHasRatingBooleanValueUnbox = ViewDataBinding.safeUnbox((viewModelHasRating != null) ? viewModelHasRating.getValue() : null);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    // read viewModel.stars
                    viewModelStars = (viewModel1 != null) ? viewModel1.stars : null;

                    // Slot 1 ties viewModel.stars to bit 0x02 through onFieldChange case 1.
                    updateLiveDataRegistration(1, viewModelStars);


                    // read viewModel.stars.getValue()
                    viewModelStarsGetValue = (viewModelStars != null) ? (boolean[]) viewModelStars.getValue() : null;

                // A null array leaves all five stars false, so every star is drawn deactivated.
                // Array index i drives ratingStar i+1.
                if (viewModelStarsGetValue != null) {
                    // getFromArray returns false for an index past the end. Example: a
                    // three-element array activates at most stars 1 to 3, and stars 4 and 5 stay
                    // false.
                    starsViewModelStar4 = ViewDataBinding.getFromArray(viewModelStarsGetValue, 3);
                    starsViewModelStar2 = ViewDataBinding.getFromArray(viewModelStarsGetValue, 1);
                    starsViewModelStar5 = ViewDataBinding.getFromArray(viewModelStarsGetValue, 4);
                    starsViewModelStar3 = ViewDataBinding.getFromArray(viewModelStarsGetValue, 2);
                    starsViewModelStar1 = ViewDataBinding.getFromArray(viewModelStarsGetValue, 0);
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    // read viewModel.reportIdData
                    reportIdData = (viewModel1 != null) ? viewModel1.reportIdData : null;

                    // Slot 2 ties reportIdData to bit 0x04 through onFieldChange case 2. The same
                    // LiveData is the one feedbackCallback writes into.
                    updateLiveDataRegistration(2, reportIdData);


                    // read viewModel.reportIdData.getValue()
                    feedback = (reportIdData != null) ? (String) reportIdData.getValue() : null;
            }
            // optOutVisible is a plain field, not observed. It is only read again when viewModel
            // is set (0x08) or on the first pass.
            if ((dirtyFlags & 0x18L) != 0 && viewModel1 != null) {
                    // read viewModel.optOutVisible
                    viewModelOptOutVisibleGetValue = viewModel1.optOutVisible;
            }
        }
        // Runs on bit 0x04, 0x08 or 0x10, so a new viewModel also replaces the shown text.
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.feedbackInput, feedback);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Listeners and content descriptions depend on no data, so they are set only on the
            // first pass (0x10).
            TextViewBindingAdapter.setTextWatcher(this.feedbackInput, null, null, null, feedbackCallback);
            // optOutButton gets optOutClickListener, and its
            // visibility follows optOutVisible.
            this.optOutButton.setOnClickListener(optOutClickListener);
            this.ratingStar1.setOnClickListener(star1ClickListener);
            this.ratingStar2.setOnClickListener(star2ClickListener);
            this.ratingStar3.setOnClickListener(star3ClickListener);
            this.ratingStar4.setOnClickListener(star4ClickListener);
            this.ratingStar5.setOnClickListener(star5ClickListener);
            this.submitButton.setOnClickListener(submitClickListener);
            // Guards the content-description calls by platform API level.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {

                {
                    {
                        // Star N gets format argument N; for example, ratingStar3 is described
                        // with 3.
                        int getter0 = R.string.feedback_content_description_star;
                        // This number fills the format argument of
                        // feedback_content_description_star for star 1.
                        int arg0 = 1;
                        java.lang.String setter0 = this.ratingStar1.getResources().getString(getter0, arg0);

                        this.ratingStar1.setContentDescription(setter0);
                    }
                    {
                        int getter1 = R.string.feedback_content_description_star;
                        int arg1 = 2;
                        java.lang.String setter1 = this.ratingStar2.getResources().getString(getter1, arg1);

                        this.ratingStar2.setContentDescription(setter1);
                    }
                    {
                        int getter2 = R.string.feedback_content_description_star;
                        int arg2 = 3;
                        java.lang.String setter2 = this.ratingStar3.getResources().getString(getter2, arg2);

                        this.ratingStar3.setContentDescription(setter2);
                    }
                    {
                        int getter3 = R.string.feedback_content_description_star;
                        int arg3 = 4;
                        java.lang.String setter3 = this.ratingStar4.getResources().getString(getter3, arg3);

                        this.ratingStar4.setContentDescription(setter3);
                    }
                    {
                        int getter4 = R.string.feedback_content_description_star;
                        int arg4 = 5;
                        java.lang.String setter4 = this.ratingStar5.getResources().getString(getter4, arg4);

                        this.ratingStar5.setContentDescription(setter4);
                    }
                }
            }
        }
        // Runs only on 0x08 or 0x10, because optOutVisible has no registration and cannot set a
        // bit of its own.
        if ((dirtyFlags & 0x18L) != 0) {

            AppExtensionsKt.setVisibleOrGone(this.optOutButton, viewModelOptOutVisibleGetValue);
        }
        // Any change to stars, a new viewModel or the first pass redraws all five stars together,
        // each from its own array entry.
        if ((dirtyFlags & 0x1aL) != 0) {

            AppExtensionsKt.setViewActivated(this.ratingStar1, starsViewModelStar1);
            AppExtensionsKt.setViewActivated(this.ratingStar2, starsViewModelStar2);
            AppExtensionsKt.setViewActivated(this.ratingStar3, starsViewModelStar3);
            AppExtensionsKt.setViewActivated(this.ratingStar4, starsViewModelStar4);
            AppExtensionsKt.setViewActivated(this.ratingStar5, starsViewModelStar5);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Submit stays disabled until hasRating holds true.
            this.submitButton.setEnabled(viewModelHasRatingBooleanValueUnbox);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks only mDirtyFlags, under the same lock the writers use, so a bit set by another
        // thread is seen.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns the flags rather than ORing them in. Earlier bits are dropped, but 0x10 is in every
     * mask, so nothing is skipped.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        // requestRebind schedules the pass rather than running it inline.
        requestRebind();
    }

    /**
     * localFieldId is the first argument given to v in d(): 0 is hasRating, 1 is stars and 2 is
     * reportIdData. Only fieldId 0 marks the matching bit dirty; every other case returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // The casts assume each slot holds the LiveData registered for it in executeBindings. Any
        // other localFieldId returns false.
        switch (localFieldId) {
        case 0 :
            return viewModelHasRatingLiveDataRegistration(fieldId, (LiveData) object);
        case 1 :
            return viewModelStarsLiveDataRegistration(fieldId, (LiveData) object);
        case 2 :
            return viewModelReportIdDataRegistration(fieldId, (androidx.lifecycle.MutableLiveData) object);
        }
        return false;
    }
    /**
     * Returning true tells the caller the binding needs a new pass. No other fieldId sets a bit.
     */
    private boolean viewModelHasRatingLiveDataRegistration(int fieldId, LiveData viewModelHasRatingLiveData) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x01L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern as the hasRating case, for bit 0x02.
     */
    private boolean viewModelStarsLiveDataRegistration(int fieldId, LiveData viewModelStarsLiveData) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x02L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern, for bit 0x04. This is also the path a typed edit takes after feedbackCallback
     * stores it.
     */
    private boolean viewModelReportIdDataRegistration(int fieldId, androidx.lifecycle.MutableLiveData viewModelReportIdDataLiveData) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x04L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 5 is accepted. Setting viewModel marks 0x08, which is in every read mask,
     * so all LiveData and optOutVisible are read again.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false and leaves viewModel as it was.
        switch(variableId) {
            case 5 :
                // A null variable is accepted. The next pass then reads nothing, clears all three
                // registrations and sends false or null to every view.
                this.viewModel = (LiveStreamFeedbackViewModel) variable;
                synchronized (this) {
                    mDirtyFlags |= 0x08L;
                }
                notifyPropertyChanged(5);
                // Bit 0x08 is set before the rebind request, so the scheduled pass sees it.
                requestRebind();
                return true;
        }
        return false;
    }

    /**
     * Star N sets rating N-1, so ratings are 0-based. Submit adds 1 back before tracking.
     */
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        LiveStreamFeedbackViewModel viewModel = this.viewModel;



        // The ids match those given to the ClickListener instances in the constructor. An unknown
        // id falls through and does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // setRating is the model's own method. Its effect on stars and hasRating is
                    // what later marks bits 0x02 and 0x01.
                    viewModel.setRating(0);
                }
                break;
            }
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // A null rating throws here, before any event is tracked or the success state
                    // is shown.
                    Object rating = viewModel.ratingData.getValue();
                    if (rating == null) {
                        throw new IllegalArgumentException("Required value was null.");
                    }
                    // Example: tapping star 3 sets rating 2, and the event records Rating 3.
                    int ratingValue = ((Number) rating).intValue() + 1;
                    String feedbackText = viewModel.reportIdData.getValue();
                    String reportId = viewModel.reportId;
                    // The event is built and dispatched before events changes, so tracking happens
                    // even if an observer of events throws.
                    PropertyEvent event = new PropertyEvent("Live View.Feedback Recorded");
                    event.addProperty("Rating", ratingValue);
                    event.properties.put("LiveViewReportId", reportId);
                    // Feedback is attached only when text exists. LiveViewReportId is always put,
                    // with reportId as is.
                    if (feedbackText != null) {
                        event.properties.put("Feedback", feedbackText);
                    }
                    event.dispatch();
                    // Observers of events see DismissedState at once. The timer below runs
                    // SubmitSuccessHandler afterwards.
                    viewModel.events.setValue(LiveStreamFeedbackViewModel.FeedbackPromptState.DismissedState.INSTANCE);
                    // Disposing the previous timer keeps repeated submits from scheduling two
                    // dismissals, so only the newest 500 ms timer stays active.
                    io.reactivex.disposables.Disposable dismissDisposable = viewModel.pendingDisposable;
                    if (dismissDisposable != null) {
                        dismissDisposable.dispose();
                    }
                    // close the prompt shortly after the success state is shown
                    io.reactivex.Single<Long> timer = io.reactivex.Single.timer(500L, TimeUnit.MILLISECONDS);
                    // The returned Disposable is kept on the model. A later submit, or anything
                    // else holding it, can cancel the pending call.
                    viewModel.pendingDisposable = AppExtensionsKt.ioToMainScheduler(timer).subscribe(
                            new SubmitSuccessHandler(viewModel)::invoke);
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setRating(4);
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setRating(3);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setRating(1);
                }
                break;
            }
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Opt-out needs no rating and no text. It only reads reportId and the
                    // manager's prefs.
                    LiveStreamFeedbackManager feedbackManager = viewModel.liveStreamFeedbackManager;
                    String reportId = viewModel.reportId;
                    PropertyEvent event = new PropertyEvent("Live View.Feedback Prompt Opted-Out");
                    event.properties.put("LiveViewReportId", reportId);
                    event.dispatch();
                    // Sets the opt-out flag and resets live_stream_since_opted_out to 0. apply()
                    // writes asynchronously, so the Finish event can fire before the write reaches
                    // disk.
                    feedbackManager.prefs.edit().putBoolean("opted_out", true)
                            .putInt("live_stream_since_opted_out", 0).apply();
                    // Observers of events get FeedbackResultState with OPTED_OUT. Unlike submit,
                    // no timer is scheduled.
                    viewModel.events.setValue(new LiveStreamFeedbackViewModel.FeedbackPromptState.FeedbackResultState(
                            LiveStreamFeedbackViewModel.FeedbackResult.OPTED_OUT));
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Star 3 maps to rating 2, in line with the other star cases.
                    viewModel.setRating(2);
                }
                break;
            }
        }
    }
}
