/*
 * Adapts a one-argument function to Android's TextWatcher so that a field's text can be observed
 * after each edit.
 */
package app.security.device;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function1;

/**
 * Passes the field's text to the given function after every edit. The other two hooks are empty.
 */
public final class TextWatcherAdapter implements TextWatcher {
    public final Function1<Object, Object> onTextChanged;

    public TextWatcherAdapter(Function1 onTextChanged) {
        this.onTextChanged = onTextChanged;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // toString copies the Editable's current text into a String, so the function gets a
        // snapshot. Its return value is ignored.
        this.onTextChanged.invoke(editable.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
