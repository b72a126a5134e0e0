/*
 * Runnable posted with a delay by TfaActivity.showErrorState. Step 0 dismisses the loading dialog
 * if it is still present, step 1 closes the screen, and any other step does nothing.
 */
package com.quarolor.answer.presentation.tfa;

import app.dialog.LoadingDialogFragment;

public final class TfaDelayedAction implements Runnable {
    public final int step;
    public final Object target;

    @Override
    public final void run() {
        // переход к действию после окончания задержки
        switch(this.step) {
            case 0:
                // переход до возврашения к экрану ввода кода
                LoadingDialogFragment loadingDialog = ((TfaActivity)this.target).findLoadingDialog();
                // The dialog may already be gone, for example when finish dismissed it earlier.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                break;
            case 1:
                // закрытие экрана
                ((TfaActivity)this.target).finish();
                break;

        }

    }

    public TfaDelayedAction(int step, Object target) {
        this.step = step;
        this.target = target;
    }
}
