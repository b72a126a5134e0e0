/*
 * Describes one dialog button, by literal text or a string resource id plus a severity flag. It
 * prepares the TextBinder that DialogBuilder copies into the config.
 */
package app.ui.dialog.confirm;

import androidx.annotation.StringRes;

import app.ui.resource.TextBinder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

public final class DialogButton {
    @Nullable
    public final String text;
    public final Integer textRes;
    public final boolean isSevere;
    public TextBinder spec;

    public DialogButton(@Nullable String text, @StringRes @Nullable Integer textRes, boolean isSevere) {
        this.text = text;
        this.textRes = textRes;
        this.isSevere = isSevere;
        // Non-blank text wins over the string resource
        this.spec = text != null
                ?
                    ( StringsKt.isBlank(text) ? null : (TextBinder.StringTextBinder)
                            new TextBinder.StringTextBinder(text) ) : null;
        // With null or blank text the resource id is used instead. For example, text "  " with
        // textRes 42 gives a FormattedTextBinder for 42, and with both missing, spec stays null.
        if (this.spec == null) {
            int textResStringValue = textRes != null
                    ?
                    textRes
                    : 0;
            TextBinder.FormattedTextBinder textBinder = textRes != null
                    ? new TextBinder.FormattedTextBinder(textResStringValue) : null;
            this.spec = textBinder;
        }

    }

    /**
     * Yields a button with a null spec, so it contributes no text to the config.
     */
    public DialogButton() {
        this(null, null, false);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Equality and hashing use only text, textRes and isSevere. spec is left out because it is
        // derived from the first two.
        if (this != other) {
            if (other instanceof DialogButton) {
                DialogButton that = (DialogButton)other;
                if (Intrinsics.areEqual(this.text, that.text) && Intrinsics.areEqual(this.textRes, that.textRes) && this.isSevere == that.isSevere) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // For example, null text, null textRes and isSevere true give (0*31+0)*31+1 = 1.
        int result = (this.text != null ? this.text.hashCode() : 0) * 31 + (this.textRes != null ? this.textRes.hashCode() : 0);
        result = result * 31;
        return result + (this.isSevere ? 1 : 0);
    }

    @Override
    public String toString() {
        return "Button(text=" + this.text + ", textRes=" + this.textRes + ", isSevere=" + this.isSevere + ")";
    }
}
