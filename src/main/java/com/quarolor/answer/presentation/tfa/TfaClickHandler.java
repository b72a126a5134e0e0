/*
 * Routes clicks from TfaActivity's views by clickType: 0 closes the screen, 1 opens the
 * alternate-method URL, 2 logs and submits the code, and 3 clears an error after a tap on the code
 * field. The target is stored as Object and cast to TfaActivity in each branch.
 */
package com.quarolor.answer.presentation.tfa;

import android.net.Uri;
import android.view.View;

import com.quarolor.answer.R;

import app.helpers.AppExtensionsKt;
import app.logging.Logger2;

public final class TfaClickHandler implements View.OnClickListener {
    public final int clickType;
    public final Object target;

    @Override
    public final void onClick(View it) {
        
        switch(this.clickType) {
            case 0:
                // закрытие экрана после нажатия на ячейку trySignInAgain
                ((TfaActivity)this.target).finish();
                break;
            case 1:
                // переход к действию после нажатия кнопки "Попробуйте другой способ"
                Uri tryAnotherWayUri = Uri.parse(((TfaActivity)this.target).getString(R.string.tfa_try_another_way_url));
                AppExtensionsKt.safeOpenWebLink(tryAnotherWayUri, (TfaActivity)this.target);
                break;
            case 2:
                Logger2.info("TfaActivity", "User tapped continue button");
                TfaActivity.submitCode((TfaActivity)this.target);
                break;
            // A tap resets the field only while it shows an error: the error is hidden and the
            // text cleared. The activity's text watcher then sees length 0 and keeps verify
            // disabled.
            case 3:
                // переход к действию после нажатия на поле ввода

                if (((PinEntryEditText)((TfaActivity)this.target)._$_findCachedViewById(R.id.codeInputEditText)).inErrorState) {
                    ((TfaActivity)this.target).setErrorVisible(false);
                    ((PinEntryEditText)((TfaActivity)this.target)._$_findCachedViewById(R.id.codeInputEditText)).setText((CharSequence) "");
                }
            default:
                break;
        }

    }

    public TfaClickHandler(int clickType, Object target) {
        this.clickType = clickType;
        this.target = target;
    }
}
