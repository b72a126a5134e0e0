package app.actionsheet.listeners;

import android.view.View;

public final class ViewDetachListener implements View.OnAttachStateChangeListener {
    public final SafeSnackbar callback;
    public final View view;

    public ViewDetachListener(SafeSnackbar callback, View view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Unregisters itself before dismissing the snackbar, so the callback runs on the first detach
        // only and not on any later detach of the same view.
        this.view.removeOnAttachStateChangeListener(this);
        this.callback.dismiss();
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }
}
