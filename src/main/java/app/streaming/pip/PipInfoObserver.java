package app.streaming.pip;

import android.os.Bundle;

import app.helpers.AppExtensionsKt;

import com.quarolor.answer.R;
import com.quarolor.answer.streaming.ui.LiveStreamActivity;

import app.ui.resource.ImageSource;
import app.ui.resource.TextResource;

import uikit.dialog.info.InfoDialog;
import uikit.dialog.info.InfoDialogConfig;

/**
 * Shows the PiP information dialog for each info event. The event value is ignored, so every event
 * builds and shows a new dialog.
 */
public final class PipInfoObserver<T> implements e0.o.s {
    public final PipController controller;

    @Override // e0.o.s
    public void c(Object obj) {
        ImageSource.ImageResource imageResource = new ImageSource.ImageResource(R.drawable.ic_lookback, R.color.safe_primary_base, false);
        TextResource ofIntValue = AppExtensionsKt.ofIntValue(R.string.pip_information_title);
        TextResource ofIntValue2 = AppExtensionsKt.ofIntValue(R.string.pip_information_description);
        InfoDialog dialog = new InfoDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", new InfoDialogConfig(0, ofIntValue, ofIntValue2, null, imageResource, true, false, true, null));
        dialog.R0(bundle);
        // The listener is set before show(), so the dismissal that resets the surface colour is
        // not missed.
        dialog.dismissListener = new PipInfoDialogListener(this);
        LiveStreamActivity liveStreamActivity = this.controller.activity;
        if (liveStreamActivity != null) {
            e0.m.b.q fragmentManager = liveStreamActivity.N();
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
