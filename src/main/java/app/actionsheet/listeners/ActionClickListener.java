package app.actionsheet.listeners;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public final SafeSnackbar callback;
    public final kotlin.jvm.functions.Function0 action;

    public ActionClickListener(SafeSnackbar callback, CharSequence charSequence, kotlin.jvm.functions.Function0 action) {
        this.callback = callback;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // On every click, the snackbar is dismissed (dismiss event 3, manual) before the action runs.
        this.callback.dismiss();
        this.action.invoke();
    }
}
