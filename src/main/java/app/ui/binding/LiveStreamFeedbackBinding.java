/*
 * Holds the views of the live stream feedback screen (five star images for the rating, a feedback
 * text input, a sticky submit button and a toolbar) plus a LiveStreamFeedbackViewModel field that
 * the constructor leaves unset.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.answer.feedback.LiveStreamFeedbackViewModel;

public abstract class LiveStreamFeedbackBinding extends ViewDataBinding {

  public final TextInputEditText feedbackInput;

  public final ImageView ratingStar1;

  public final ImageView ratingStar2;

  public final ImageView ratingStar3;

  public final ImageView ratingStar4;

  public final ImageView ratingStar5;

  public final StickyButtonModule submitButton;

  public final Toolbar toolbar;

  public LiveStreamFeedbackViewModel viewModel;

  /**
   * feedbackInputLayout and titleCellDescription are accepted but not stored, so the input is
   * reachable from this binding but its layout is not.
   */
  public LiveStreamFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText feedbackInput, TextInputLayout feedbackInputLayout, ImageView ratingStar1,
      ImageView ratingStar2, ImageView ratingStar3, ImageView ratingStar4, ImageView ratingStar5,
      StickyButtonModule submitButton, DescriptionArea titleCellDescription, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackInput = feedbackInput;
    this.ratingStar1 = ratingStar1;
    this.ratingStar2 = ratingStar2;
    this.ratingStar3 = ratingStar3;
    this.ratingStar4 = ratingStar4;
    this.ratingStar5 = ratingStar5;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }
}
