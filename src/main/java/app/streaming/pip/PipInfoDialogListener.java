/*
 * Dismiss callback for the picture-in-picture information bar. Whatever the dismiss code and
 * payload, it sets the view model's surface color back to one fixed color resource ID.
 */
package app.streaming.pip;

import com.quarolor.answer.R;

import java.io.Serializable;

import app.ui.dialog.confirm.DismissListener;

public final class PipInfoDialogListener implements DismissListener {
    public final PipInfoObserver host;

    public PipInfoDialogListener(PipInfoObserver pipInfoObserver) {
        this.host = pipInfoObserver;
    }

    @Override
    public void onDismiss(int i, Serializable serializable) {
        PipInfoObserver pipInfoObserver = this.host;
        pipInfoObserver.controller.getViewModel().surfaceColor.setValue(Integer.valueOf((int) R.color.safe_surface_constant));
    }
}
