/*
 * Builds a no-title AppCompat dialog with an optional icon group, title, description, two buttons
 * and an opt-in checkbox, all filled from a DialogConfig. bindView applies each item and attaches
 * listeners that report to the controller fragment. It keeps no views in fields and does not
 * override onConfigurationChanged, so rotation changes nothing here.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarolor.answer.R;

public final class StandardDialogBuilder extends DialogBuilder {
  public BaseDialogFragment controller;

  public StandardDialogBuilder(BaseDialogFragment controller, DialogConfig options) {
    super(options);
    this.controller = controller;
  }

  /**
   * The theme argument is unused, and the transparent window background leaves the look to the
   * layout's own drawables.
   */
  @Override public Dialog createDialog(Context context, int theme) {
    StandardDialog dialog = new StandardDialog(context,
        R.style.Theme_AppCompat_Light_Dialog_MinWidth);
    if (dialog.getWindow() != null) {
      dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }
    return dialog;
  }

  @Override public void bindView(View view, DialogConfig opts) {
    View iconGroup = view.findViewById(R.id.iconGroup);
    ImageView iconImageView = view.findViewById(R.id.iconImageView);
    TextView titleTextView = view.findViewById(R.id.titleTextView);
    TextView descriptionTextView = view.findViewById(R.id.descriptionTextView);
    Button negativeButton = view.findViewById(R.id.negativeButton);
    Button positiveButton = view.findViewById(R.id.positiveButton);
    CheckBox dontShowAgainCheckBox = view.findViewById(R.id.dontShowAgainCheckBox);

    // When a setter exists, the group is shown even if applyTo fails and hides only the image.
    if (opts.imageSetter != null) {
      iconImageView.setVisibility(opts.imageSetter.applyTo(iconImageView) ? View.VISIBLE
          : View.GONE);
      iconGroup.setVisibility(View.VISIBLE);
    } else {
      iconGroup.setVisibility(View.GONE);
    }

    // Unlike the other builders, a null title or description hides its text view instead of
    // leaving the layout text in place.
    if (opts.title != null) {
      opts.title.applyTo(titleTextView);
    } else {
      titleTextView.setVisibility(View.GONE);
    }

    if (opts.description != null) {
      opts.description.applyTo(descriptionTextView);
    } else {
      descriptionTextView.setVisibility(View.GONE);
    }

    // The id and dismiss flag read here are fixed into each listener, and the checkbox listener
    // gets the same id.
    int dialogId = opts.dialogId;
    boolean dismiss = opts.isDismissOnClick;
    if (opts.negativeText != null) {
      opts.negativeText.applyTo(negativeButton);
      negativeButton.setVisibility(View.VISIBLE);
      negativeButton.setOnClickListener(new StandardNegativeListener(this, dialogId, opts, dismiss));
    } else {
      negativeButton.setVisibility(View.GONE);
    }

    // With no positiveText, the button keeps the visibility from the layout.
    if (opts.positiveText != null) {
      opts.positiveText.applyTo(positiveButton);
      positiveButton.setVisibility(View.VISIBLE);
      positiveButton.setOnClickListener(new StandardPositiveListener(this, dialogId, opts, dismiss));
    }

    // When the flag is false, the checkbox keeps its layout visibility and reports nothing.
    if (opts.isDontShowAgain) {
      dontShowAgainCheckBox.setVisibility(View.VISIBLE);
      dontShowAgainCheckBox.setOnCheckedChangeListener(
          new StandardCheckListener(this, dialogId, opts));
    }
  }

  public class StandardDialog extends androidx.appcompat.app.AppCompatDialog {
    public StandardDialog(Context context, int themeResId) {
      super(context, themeResId);
      supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }
  }
}
