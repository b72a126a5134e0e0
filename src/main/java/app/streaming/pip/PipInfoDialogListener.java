package app.streaming.pip;

import com.quarolor.answer.R;

import java.io.Serializable;

import uikit.dialog.listener.DialogDismissListener;

public final class PipInfoDialogListener implements DialogDismissListener {
    public final PipInfoObserver host;

    public PipInfoDialogListener(PipInfoObserver pipInfoObserver) {
        this.host = pipInfoObserver;
    }

    /**
     * Any dismissal, whatever its id or payload, hands surfaceColor the safe_surface_constant
     * colour resource.
     */
    @Override
    public void onDismiss(int i, Serializable serializable) {
        PipInfoObserver pipInfoObserver = this.host;
        pipInfoObserver.controller.getViewModel().surfaceColor.l(Integer.valueOf((int) R.color.safe_surface_constant));
    }
}
