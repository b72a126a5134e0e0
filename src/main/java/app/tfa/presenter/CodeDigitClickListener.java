/*
 * Menu click handler that types a fixed piece of text into the activity's PIN field. While the
 * field holds fewer characters than the activity's code length it appends; otherwise it replaces
 * the whole content. It then moves the cursor to the end and returns true to consume the click.
 */
package app.tfa.presenter;

import android.view.MenuItem;

import com.quarolor.answer.R;
import com.quarolor.answer.presentation.tfa.PinEntryEditText;
import com.quarolor.answer.presentation.tfa.TfaActivity;

public final class CodeDigitClickListener implements MenuItem.OnMenuItemClickListener {
    public final TfaActivity activity;
    public final CharSequence code;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Example: with a code length of 6, a 5-character field gets the text appended, while a
        // field already at 6 is replaced, so a full code starts over.
        if (((PinEntryEditText) activity._$_findCachedViewById(R.id.codeInputEditText)).length() < ((Number) activity.codeLength$delegate.getValue()).intValue()) {
            ((PinEntryEditText) activity._$_findCachedViewById(R.id.codeInputEditText)).append(code);
        } else {
            ((PinEntryEditText) activity._$_findCachedViewById(R.id.codeInputEditText)).setText(code);
        }
        ((PinEntryEditText) activity._$_findCachedViewById(R.id.codeInputEditText)).setSelection(((PinEntryEditText) activity._$_findCachedViewById(R.id.codeInputEditText)).length());
        return true;
    }

    public CodeDigitClickListener(TfaActivity tfaActivity, CharSequence charSequence) {
        this.activity = tfaActivity;
        this.code = charSequence;
    }
}
