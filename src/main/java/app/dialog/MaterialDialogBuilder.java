/*
 * Builds a Material bottom-sheet dialog with an optional icon, a title, a description, a close
 * icon and programmatically created buttons. bindView fills the views from the DialogConfig and
 * wires the close icon and buttons to listeners that report to the controller fragment.
 * fitBottomSheet sizes the sheet and expands its peek height; it runs once after the first layout
 * and again on every configuration change.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.quarolor.answer.R;

public final class MaterialDialogBuilder extends DialogBuilder {
  public BaseDialogFragment controller;

  public MaterialDialogBuilder(BaseDialogFragment controller, DialogConfig options) {
    super(options);
    this.controller = controller;
  }

  @Override public Dialog createDialog(Context context, int theme) {
    // Unlike the other builders, this one honours the theme argument. fitBottomSheet relies on the
    // dialog being a BottomSheetDialog.
    return new com.google.android.material.bottomsheet.BottomSheetDialog(context, theme);
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    // After a rotation or size change, the sheet width and peek height are recomputed from the new
    // measurements.
    fitBottomSheet(controller);
  }

  @Override public void bindView(View view, DialogConfig opts) {
    View iconGroup = view.findViewById(R.id.iconGroup);
    ImageView iconImageView = view.findViewById(R.id.iconImageView);
    TextView titleTextView = view.findViewById(R.id.titleTextView);
    TextView descriptionTextView = view.findViewById(R.id.descriptionTextView);

    // The whole icon group is shown whenever a setter exists, even if applyTo fails and hides only
    // the image itself.
    if (opts.imageSetter != null) {
      iconImageView.setVisibility(opts.imageSetter.applyTo(iconImageView) ? View.VISIBLE
          : View.GONE);
      iconGroup.setVisibility(View.VISIBLE);
    } else {
      iconGroup.setVisibility(View.GONE);
    }

    if (opts.title != null) {
      opts.title.applyTo(titleTextView);
    }

    if (opts.description != null) {
      opts.description.applyTo(descriptionTextView);
    }

    int dialogId = opts.dialogId;
    boolean dismiss = opts.isDismissOnClick;
    // The close icon is always wired up. It reports through the controller's buttonListener, not
    // the done or action listeners.
    View closeImageView = view.findViewById(R.id.closeImageView);
    closeImageView.setOnClickListener(new MaterialNeutralListener(this, dialogId, opts, dismiss));

    if (opts.positiveText != null) {
      // Buttons are not in the layout; each call adds a new button to its container. Calling
      // bindView twice on the same view therefore leaves two buttons.
      Button positiveButton = createButton(controller.requireContext(), opts.positiveStyle);

      opts.positiveText.applyTo(positiveButton);

      positiveButton.setOnClickListener(
          new MaterialPositiveListener(this, dialogId, opts, dismiss));
      ((ViewGroup) view.findViewById(R.id.positiveLayout)).addView(positiveButton);
    }

    if (opts.negativeText != null) {
      // The negative button always passes 100 to createButton, so it always gets the red style,
      // whatever positiveStyle is.
      Button negativeButton = createButton(controller.requireContext(), 100);

      opts.negativeText.applyTo(negativeButton);

      negativeButton.setOnClickListener(
          new MaterialNegativeListener(this, dialogId, opts, dismiss));
      ((ViewGroup) view.findViewById(R.id.negativeLayout)).addView(negativeButton);
    }

    // Fitting needs measured sizes, so it waits for the first global layout. The listener removes
    // itself so later layout passes do not refit.
    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        fitBottomSheet(controller);
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });
  }

  /**
   * Does nothing when the fragment has no view yet, or before that view has been measured.
   */
  public static void fitBottomSheet(BaseDialogFragment controller) {
    View view = controller.getView();
    if (view == null) {
      return;
    }

    int height = view.getMeasuredHeight();
    int width = view.getMeasuredWidth();
    // A zero measured width or height makes the product zero, so an unmeasured view is skipped.
    if (width * height > 0) {
      // The cast requires the controller's dialog to be a BottomSheetDialog.
      FrameLayout sheet = (FrameLayout) ((com.google.android.material.bottomsheet.BottomSheetDialog) controller.getDialog())
          .findViewById(R.id.design_bottom_sheet);
      if (sheet != null) {
        ViewGroup.LayoutParams lp = sheet.getLayoutParams();
        int maxWidth = view.getContext().getResources().getDimensionPixelSize(
            R.dimen.butter_bar_max_width);
        // Screens no wider than the dimension get a width of -1 (MATCH_PARENT), otherwise the
        // width is capped. For example, with a 1200px cap, a 1080px screen fills the width, while
        // a 2400px screen gets a 1200px sheet.
        lp.width = view.getContext().getResources().getDisplayMetrics().widthPixels <= maxWidth ? -1
            : maxWidth;
        sheet.requestLayout();
        // The peek height is set from a posted runnable, so it reads the sheet's height later
        // instead of the height before the requested layout.
        sheet.post(new ExpandSheetRunnable(sheet));
      }
    }
  }

  public static Button createButton(Context context, int style) {
    // Style 100 selects the red button theme, anything else the blue one.
    int themeRes = style == 100 ? R.style.Widget_Ring_Button_Main_Small_Red
        : R.style.Widget_Ring_Button_Main_Small_Blue;
    // The theme is applied through a ContextThemeWrapper with no attribute set and defStyleAttr 0,
    // so the chosen button style comes entirely from the wrapped theme.
    return new AppCompatButton(new ContextThemeWrapper(context, themeRes), null, 0);
  }
}
