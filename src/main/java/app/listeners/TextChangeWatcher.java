/*
 * Bridges Android text edits to data binding by telling an InverseBindingListener to read the new
 * value whenever the text changes.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.InverseBindingListener;

public final class TextChangeWatcher implements TextWatcher {
    public final InverseBindingListener callback;

    public TextChangeWatcher(InverseBindingListener listener) {
        this.callback = listener;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Fires on every change, whatever its position or length; the before and after hooks do
        // nothing.
        this.callback.onChange();
    }
}
