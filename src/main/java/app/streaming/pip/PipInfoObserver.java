/*
 * Shows an information bar whenever the close event fires, ignoring the event's value. The bar is
 * a ButterBarFragment configured with a title, a description and an icon. Its dismiss listener,
 * PipInfoDialogListener, resets the surface color once the bar is closed.
 */
package app.streaming.pip;

import android.os.Bundle;

import app.helpers.AppExtensionsKt;

import com.quarolor.answer.R;
import com.quarolor.answer.streaming.ui.LiveStreamActivity;

import app.ui.resource.ImageSource;
import app.ui.resource.TextResource;

import app.feedback.butterbar.ButterBarConfig;
import app.feedback.butterbar.ButterBarFragment;

public final class PipInfoObserver<T> implements androidx.lifecycle.Observer {
    public final PipController controller;

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        ImageSource.ResourceImageSource imageResource = new ImageSource.ResourceImageSource(R.drawable.ic_lookback, R.color.safe_primary_base, false);
        TextResource ofIntValue = AppExtensionsKt.ofIntValue(R.string.pip_information_title);
        TextResource ofIntValue2 = AppExtensionsKt.ofIntValue(R.string.pip_information_description);
        ButterBarFragment dialog = new ButterBarFragment();
        Bundle bundle = new Bundle();
        // The configuration goes into the arguments bundle under "config". The positional values
        // must match ButterBarConfig's constructor order.
        bundle.putParcelable("config", new ButterBarConfig(0, ofIntValue, ofIntValue2, null, imageResource, true, false, true, null));
        dialog.setArguments(bundle);
        // Assigned directly on the fragment instance, so the listener is not part of the arguments
        // bundle.
        dialog.dismissListener = new PipInfoDialogListener(this);
        LiveStreamActivity liveStreamActivity = this.controller.activity;
        // Throws before anything is shown if the controller's activity is unset.
        if (liveStreamActivity != null) {
            androidx.fragment.app.FragmentManager fragmentManager = liveStreamActivity.getSupportFragmentManager();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragmentManager, "activity.supportFragmentManager");
            dialog.show(fragmentManager);
            return;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("activity");
        throw null;
    }

    public PipInfoObserver(PipController pipController) {
        this.controller = pipController;
    }
}
