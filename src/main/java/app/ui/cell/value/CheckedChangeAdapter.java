package app.ui.cell.value;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a two-argument Kotlin function to CompoundButton's checked-change listener, passing the
 * button and the boxed checked flag.
 */
public final class CheckedChangeAdapter implements CompoundButton.OnCheckedChangeListener {
    public final kotlin.jvm.functions.Function2 $tmp0;

    public CheckedChangeAdapter(kotlin.jvm.functions.Function2 listener) {
        this.$tmp0 = listener;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The result is discarded after a non-null check, so a function that returns null makes
        // this throw.
        Intrinsics.checkNotNullExpressionValue(this.$tmp0.invoke(compoundButton, Boolean.valueOf(isChecked)), "invoke(...)");
    }
}
