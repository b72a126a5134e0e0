/*
 * Builds a no-title AppCompat dialog with one image, a title, a description and two buttons,
 * filled from a DialogConfig. bindView applies each non-null item and attaches listeners that
 * report clicks to the controller fragment. It keeps the root and image views in fields for
 * onConfigurationChanged. Portrait shows the image on one background; landscape hides it and
 * switches the background.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quarolor.answer.R;

public final class ImageDialogBuilder extends DialogBuilder {
  /**
   * Assigned only in bindView; onConfigurationChanged dereferences them, so it fails if called
   * before binding.
   */
  public View iconView;
  public View rootView;
  public BaseDialogFragment controller;

  public ImageDialogBuilder(BaseDialogFragment controller, DialogConfig options) {
    super(options);
    this.controller = controller;
  }

  @Override public Dialog createDialog(Context context, int theme) {
    // The passed theme is not used, and the transparent window background lets the root view's
    // drawable define the dialog's shape.
    ImageDialog dialog = new ImageDialog(context, R.style.Theme_AppCompat_Light_Dialog_MinWidth);
    if (dialog.getWindow() != null) {
      dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }
    return dialog;
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      iconView.setVisibility(View.VISIBLE);
      rootView.setBackground(rootView.getContext()
          .getDrawable(R.drawable.bg_image_dialog_white));
    } else {
      iconView.setVisibility(View.GONE);
      rootView.setBackground(rootView.getContext()
          .getDrawable(R.drawable.bg_dialog_white));
    }
  }

  @Override public void bindView(View view, DialogConfig opts) {
    rootView = view.findViewById(R.id.rootView);
    // This builder's image lives in the view with id iconImageView and is filled by imageSetter;
    // no icon or background setter is applied here.
    iconView = view.findViewById(R.id.iconImageView);
    TextView titleTextView = view.findViewById(R.id.titleTextView);
    TextView descriptionTextView = view.findViewById(R.id.descriptionTextView);
    Button negativeButton = view.findViewById(R.id.negativeButton);
    Button positiveButton = view.findViewById(R.id.positiveButton);

    // The view is shown only when applyTo reports success, for example GONE when the target is not
    // an ImageView.
    if (opts.imageSetter != null) {
      iconView.setVisibility(opts.imageSetter.applyTo(iconView) ? View.VISIBLE : View.GONE);
    }

    if (opts.title != null) {
      opts.title.applyTo(titleTextView);
    }

    if (opts.description != null) {
      opts.description.applyTo(descriptionTextView);
    }

    // The dialog id and dismiss flag read here are fixed into each listener at bind time.
    int dialogId = opts.dialogId;
    boolean dismiss = opts.isDismissOnClick;
    if (opts.negativeText != null) {
      opts.negativeText.applyTo(negativeButton);
      negativeButton.setVisibility(View.VISIBLE);
      negativeButton.setOnClickListener(new ImageNegativeListener(this, dialogId, opts, dismiss));
    } else {
      negativeButton.setVisibility(View.GONE);
    }

    // A null positiveText leaves the positive button as the layout declares it, without a
    // listener.
    if (opts.positiveText != null) {
      opts.positiveText.applyTo(positiveButton);
      positiveButton.setVisibility(View.VISIBLE);
      positiveButton.setOnClickListener(new ImagePositiveListener(this, dialogId, opts, dismiss));
    }
  }

  /**
   * The title feature must be requested before content is added, so it is done in the constructor.
   */
  public class ImageDialog extends androidx.appcompat.app.AppCompatDialog {
    public ImageDialog(Context context, int themeResId) {
      super(context, themeResId);
      supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }
  }
}
