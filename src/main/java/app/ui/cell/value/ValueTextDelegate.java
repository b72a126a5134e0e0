/*
 * Backs a cell's value-text property by reading and writing a text view obtained from a provider
 * on every access. Setting a value equal to the current text does nothing; otherwise the text is
 * set, the view is shown only for non-blank values, and the caller's side action runs last. With
 * auto-size enabled, auto-sizing is switched off and the size reset to 16sp before the text
 * changes, and an AutoSizePreDrawListener turns uniform auto-sizing back on before the next draw.
 */
package app.ui.cell.value;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ValueTextDelegate implements kotlin.properties.ReadWriteProperty<View, CharSequence> {

    public final Function0<TextView> textViewProvider;
    public final Function0<Unit> setValueSideAction;

    /**
     * Queried on each set instead of once, so a provider such as AutoSizeProvider reflects the
     * cell's current flag.
     */
    public Function0<Boolean> autoSizeEnabled;

    public ValueTextDelegate(Function0<? extends TextView> textViewProvider, Function0<Unit> setValueSideAction, Function0<Boolean> autoSizeEnabled) {
        Intrinsics.checkNotNullParameter(textViewProvider, "textViewProvider");
        Intrinsics.checkNotNullParameter(setValueSideAction, "setValueSideAction");
        Intrinsics.checkNotNullParameter(autoSizeEnabled, "autoSizeEnabled");
        this.textViewProvider = (Function0<TextView>) textViewProvider;
        this.setValueSideAction = setValueSideAction;
        this.autoSizeEnabled = autoSizeEnabled;
    }

    public CharSequence getValue(View thisRef, kotlin.reflect.KProperty<?> property) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        return this.textViewProvider.invoke().getText();
    }

    public void setValue(View thisRef, kotlin.reflect.KProperty<?> property, CharSequence value) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        TextView textView = (TextView) this.textViewProvider.invoke();
        // A repeated value returns early, so neither the visibility update nor the side action
        // runs.
        if (Intrinsics.areEqual(textView.getText(), value)) {
            return;
        }
        if (((Boolean) this.autoSizeEnabled.invoke()).booleanValue()) {
            int i = Build.VERSION.SDK_INT;
            // From API 27 the method is on TextView itself; below that only views implementing the
            // AndroidX interface are switched, and other text views are left as they are.
            if (i >= 27) {
                textView.setAutoSizeTextTypeWithDefaults(0);
            } else if (textView instanceof androidx.core.widget.AutoSizeableTextView) {
                ((androidx.core.widget.AutoSizeableTextView) textView).setAutoSizeTextTypeWithDefaults(0);
            }
            // Unit 2 is scaled pixels, so the text restarts at 16sp, the top of the range the
            // pre-draw listener applies.
            textView.setTextSize(2, 16.0f);
        }
        textView.setText(value);
        // The flag is read again after setText, so this check uses whatever the provider returns
        // at this moment.
        if (((Boolean) this.autoSizeEnabled.invoke()).booleanValue()) {
            ViewTreeObserver viewTreeObserver = textView.getViewTreeObserver();
            viewTreeObserver.addOnPreDrawListener(new AutoSizePreDrawListener(textView, viewTreeObserver, this, textView));
        }
        // Hidden when the value is null or blank
        boolean hasValue = value != null && !kotlin.text.StringsKt.isBlank(value);
        textView.setVisibility(hasValue ? View.VISIBLE : View.GONE);
        // Runs only on a real change and after visibility is set, so the action sees the new text
        // and visibility.
        this.setValueSideAction.invoke();
    }

    /** The auto-size choice of a cell without an auto-size flag: DEFAULT keeps the text size. */
    public enum Behavior implements Function0<Boolean> {
        /**
         * The only constant, usable wherever a Function0 auto-size flag is expected; its invoke
         * always returns false.
         */
        DEFAULT;

        @Override
        public Boolean invoke() {
            return Boolean.FALSE;
        }
    }
}
