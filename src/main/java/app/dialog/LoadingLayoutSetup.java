/*
 * Builds the loading dialog for LoadingDialogFragment. createDialog returns a title-less dialog on
 * a transparent window, and bindView fills the inflated layout from a DialogConfig. The title and
 * description show the config's text content, or are hidden when it is absent. The icon gets a
 * drawable and a tint color chosen by the config's loading type.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.content.TextContent;
import app.helpers.AppExtensionsKt;

import com.quarolor.answer.R;

import androidx.appcompat.app.AppCompatDialog;
import com.quarolor.design.dialog.LoadingType;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingLayoutSetup extends DialogBuilder {

  public final class TransparentDialog extends AppCompatDialog {

    public TransparentDialog(Context context, int resource) {
      super(context, resource);
      Intrinsics.checkNotNullParameter(context, "context");
      // Feature 1 is Window.FEATURE_NO_TITLE, so the dialog has no title bar; window features must
      // be requested before content is set.
      supportRequestWindowFeature(1);
    }
  }

  public LoadingLayoutSetup(DialogConfig config) {
    super(config);
    Intrinsics.checkNotNullParameter(config, "config");
  }

  @Override
  public Dialog createDialog(Context context, int theme) {
    Intrinsics.checkNotNullParameter(context, "context");
    Dialog result = new TransparentDialog(context, R.style.Theme_AppCompat_Light_Dialog_MinWidth);
    Window window = result.getWindow();
    if (window != null) {
      // A transparent background leaves only the inflated layout visible, without the style's own
      // window background.
      window.setBackgroundDrawableResource(R.color.transparent);
    }
    return result;
  }

  @Override
  public void bindView(View view, DialogConfig config) {
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(config, "config");
    ImageView icon = (ImageView) view.findViewById(R.id.icon);
    TextView title = (TextView) view.findViewById(R.id.title);
    TextView description = (TextView) view.findViewById(R.id.description);
    TextContent titleContent = config.title;
    // A null text content hides the view with GONE, so it takes no space in the layout. Otherwise
    // the content applies itself to the view.
    if (titleContent != null) {
      titleContent.applyTo(title);
    } else {
      Intrinsics.checkNotNullExpressionValue(title, "title");
      title.setVisibility(View.GONE);
    }
    TextContent descriptionContent = config.description;
    if (descriptionContent != null) {
      descriptionContent.applyTo(description);
    } else {
      Intrinsics.checkNotNullExpressionValue(description, "description");
      description.setVisibility(View.GONE);
    }
    LoadingType loadingType = config.loadingType;
    // Each case pairs a drawable with a tint color, and a type with no case leaves the icon as
    // inflated.
    switch (loadingType) {
      case LOADING:
        Intrinsics.checkNotNullExpressionValue(icon, "icon");
        AppExtensionsKt.setTintVectorDrawable(icon, R.drawable.avd_loading, R.color.ring_blue_100);
        break;

      case SUCCESS:
        Intrinsics.checkNotNullExpressionValue(icon, "icon");
        AppExtensionsKt.setTintVectorDrawable(icon, R.drawable.done, R.color.ring_green_100);
        break;

      case ERROR:
        Intrinsics.checkNotNullExpressionValue(icon, "icon");
        AppExtensionsKt.setTintVectorDrawable(icon, R.drawable.material_close, R.color.ring_red_100);
    }

  }
}
