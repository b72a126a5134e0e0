package app.ui.cell.value;

import android.widget.CompoundButton;

import i0.q.c.Intrinsics;

/**
 * Forwards the button and its new checked state, boxed, to the wrapped two-argument function.
 */
public final class CheckedChangeAdapter implements CompoundButton.OnCheckedChangeListener {
    public final i0.q.b.p $tmp0;

    public CheckedChangeAdapter(i0.q.b.p listener) {
        this.$tmp0 = listener;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.d(this.$tmp0.c(compoundButton, Boolean.valueOf(isChecked)), "invoke(...)");
    }
}
