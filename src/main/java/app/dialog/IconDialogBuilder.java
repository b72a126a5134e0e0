/*
 * Builds a no-title AppCompat dialog with image, icon, title, description and two buttons, all
 * filled from a DialogConfig. bindView looks up the views, applies each non-null content item and
 * wires the buttons to listeners that call back into the controller fragment. It also keeps three
 * views in fields for onConfigurationChanged. Portrait shows image and icon over one background;
 * landscape hides both and swaps the background.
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

public final class IconDialogBuilder extends DialogBuilder {
  /**
   * These three fields are assigned only by bindView and read by onConfigurationChanged, so that
   * method needs bindView to have run first.
   */
  public View imageView;
  public View iconView;
  public View rootView;
  public BaseDialogFragment controller;

  public IconDialogBuilder(BaseDialogFragment controller, DialogConfig options) {
    super(options);
    this.controller = controller;
  }

  @Override public Dialog createDialog(Context context, int theme) {
    // The theme argument is ignored and a fixed dialog theme is used. The transparent window
    // background leaves only the root view's own drawable visible.
    IconDialog dialog = new IconDialog(context, R.style.Theme_AppCompat_Light_Dialog_MinWidth);
    if (dialog.getWindow() != null) {
      dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }
    return dialog;
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      imageView.setVisibility(View.VISIBLE);
      iconView.setVisibility(View.VISIBLE);
      rootView.setBackground(rootView.getContext()
          .getDrawable(R.drawable.bg_image_dialog_white));
    } else {
      imageView.setVisibility(View.GONE);
      iconView.setVisibility(View.GONE);
      rootView.setBackground(rootView.getContext()
          .getDrawable(R.drawable.bg_dialog_white));
    }
  }

  @Override public void bindView(View view, DialogConfig opts) {
    rootView = view.findViewById(R.id.rootView);
    iconView = view.findViewById(R.id.iconView);
    imageView = view.findViewById(R.id.imageView);
    TextView titleTextView = view.findViewById(R.id.titleTextView);
    TextView descriptionTextView = view.findViewById(R.id.descriptionTextView);
    Button negativeButton = view.findViewById(R.id.negativeButton);
    Button positiveButton = view.findViewById(R.id.positiveButton);

    // applyTo returns whether it could set the image, and the view is shown only when it did. With
    // no setter, visibility stays as the layout declares.
    if (opts.imageSetter != null) {
      imageView.setVisibility(opts.imageSetter.applyTo(imageView) ? View.VISIBLE : View.GONE);
    }

    if (opts.iconSetter != null) {
      iconView.setVisibility(opts.iconSetter.applyTo(iconView) ? View.VISIBLE : View.GONE);
    }

    if (opts.imageBackgroundSetter != null) {
      opts.imageBackgroundSetter.accept(imageView);
    }

    if (opts.title != null) {
      opts.title.applyTo(titleTextView);
    }

    if (opts.description != null) {
      opts.description.applyTo(descriptionTextView);
    }

    // Both button listeners capture the same dialog id and dismiss flag. The caller tells the
    // buttons apart by which controller listener fires: done for negative, action for positive.
    int dialogId = opts.dialogId;
    boolean dismiss = opts.isDismissOnClick;
    if (opts.negativeText != null) {
      opts.negativeText.applyTo(negativeButton);
      negativeButton.setVisibility(View.VISIBLE);
      negativeButton.setOnClickListener(new IconNegativeListener(this, dialogId, opts, dismiss));
    } else {
      negativeButton.setVisibility(View.GONE);
    }

    // When positiveText is null, the button keeps its layout visibility and gets no listener.
    if (opts.positiveText != null) {
      opts.positiveText.applyTo(positiveButton);
      positiveButton.setVisibility(View.VISIBLE);
      positiveButton.setOnClickListener(new IconPositiveListener(this, dialogId, opts, dismiss));
    }
  }

  /**
   * FEATURE_NO_TITLE is requested in the constructor, before any content is set, which the window
   * requires.
   */
  public class IconDialog extends androidx.appcompat.app.AppCompatDialog {
    public IconDialog(Context context, int themeResId) {
      super(context, themeResId);
      supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }
  }
}
