/*
 * Adapts a Kotlin one-argument function to View.OnClickListener and passes the clicked view to
 * that function on every click.
 */
package app.feedback.banner;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallbackClickListener implements View.OnClickListener {
    public final Function1<? super View, Unit> callback;

    public CallbackClickListener(Function1<? super View, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        this.callback.invoke(view);
    }
}
