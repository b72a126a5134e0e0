/*
 * Hosts the live-stream feedback screen and turns the view model's events into an activity result.
 * BaseActivity gets the layout, the view model class, the binding variable id and the log tag
 * through the four overrides. onCreate then installs the toolbar and observes events. A
 * FeedbackResultState sets the result and finishes, and a DismissedState shows a HUD configured
 * with FeedbackSuccessHandler. The close menu item feeds a CLOSED result back through the same
 * events stream, so it takes the same path as results raised by the view model.
 */
package com.quarolor.answer.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.lifecycle.Observer;

import com.quarolor.android.safe.feedback.activityhud.ActivityHud;
import com.quarolor.answer.R;

import app.feedback.FeedbackSuccessHandler;
import app.ui.base.BaseActivity;
import app.ui.binding.LiveStreamFeedbackBinding;

import kotlin.jvm.internal.Intrinsics;

public final class LiveStreamFeedbackActivity extends BaseActivity<LiveStreamFeedbackBinding, LiveStreamFeedbackViewModel> {
	public final int layoutRes = R.layout.activity_live_stream_feedback;
	public final String screenName = "LiveStreamFeedbackActivity";
	public final Class<LiveStreamFeedbackViewModel> viewModelClass = LiveStreamFeedbackViewModel.class;
	/**
	 * Passed unchanged to BaseActivity through getViewModelVariableId.
	 */
	public final int variableId = 5;

	@Override
	public String getLogTag() {
		return this.screenName;
	}

	@Override
	public int getViewModelVariableId() {
		return this.variableId;
	}

	@Override
	public int getLayoutId() {
		return this.layoutRes;
	}

	@Override
	public Class<LiveStreamFeedbackViewModel> getViewModelClass() {
		return this.viewModelClass;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The toolbar from the layout binding becomes the action bar, which is where
		// onCreateOptionsMenu places the close item.
		setSupportActionBar(((LiveStreamFeedbackBinding) getBinding()).toolbar);
		((LiveStreamFeedbackViewModel) getViewModel()).events.observe(this, new Observer() {
			@Override
			public void onChanged(Object value) {
				// The Observer is raw, so each value arrives as Object and is cast; a value of
				// another type would throw ClassCastException here.
				LiveStreamFeedbackViewModel.FeedbackPromptState state = (LiveStreamFeedbackViewModel.FeedbackPromptState) value;
                if (state instanceof LiveStreamFeedbackViewModel.FeedbackPromptState.FeedbackResultState) {
                    // Result order follows LiveStreamFeedbackViewModel.FeedbackResult
                    int ordinal = ((LiveStreamFeedbackViewModel.FeedbackPromptState.FeedbackResultState) state).getFeedbackResult().ordinal();
                    // Ordinal 0 gives RESULT_OK with no data. Ordinals 1 and 2 both give
                    // RESULT_CANCELED and differ only in the opted_out extra: true for 1, false
                    // for 2. Any other ordinal sets no result.
                    if (ordinal == 0) {
                        setResult(-1);
                    }else if (ordinal == 1) {
                        setResult(0, new Intent().putExtra("opted_out", true));
                    }
                    else if (ordinal == 2) {
                        setResult(0, new Intent().putExtra("opted_out", false));
                    }
                    // The activity finishes for every FeedbackResultState, including an ordinal
                    // with no matching branch above.
                    finish();
                }

                else if (Intrinsics.areEqual(state, LiveStreamFeedbackViewModel.FeedbackPromptState.DismissedState.INSTANCE)) {
                    // Dismissal does not finish the activity; it only shows the HUD through this
                    // screen's fragment manager.
                    ActivityHud.Companion.showWithConfig(
                            getSupportFragmentManager(),
                            FeedbackSuccessHandler.INSTANCE);
                }
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_feedback, menu);
		// Returning true lets the inflated close item show in the toolbar.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Close posts a CLOSED result to the view model's events instead of finishing directly, so
		// the observer in onCreate sets the result and finishes.
		if (item.getItemId() == R.id.action_close) {
            ((LiveStreamFeedbackViewModel) getViewModel()).events.setValue(new LiveStreamFeedbackViewModel.FeedbackPromptState.FeedbackResultState(LiveStreamFeedbackViewModel.FeedbackResult.CLOSED));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
