/*
 * Collects dialog fields through chained setters and direct field writes. build then packs them
 * into a DialogConfig, stored under "config" in a new ConfigDialogFragment's arguments, which is
 * where that fragment reads its configuration. Fields that were never set pass through as null, 0
 * or false.
 */
package app.ui.dialog.confirm;

import android.os.Bundle;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import app.helpers.AppExtensionsKt;
import app.ui.resource.ImageSource;
import app.ui.resource.TextBinder;
import app.ui.resource.TextResource;

import kotlin.jvm.internal.Intrinsics;

/**
 * Collects dialog options and builds a {@link ConfigDialogFragment} from them.
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public class DialogBuilder {
    // Defaults to 0 when never set. It becomes the config's dialog id, and therefore the
    // fragment's tag suffix and the id passed to listeners.
    public int dialogId;
    public ImageSource imageSpec;
    public ImageSource iconSpec;
    public TextResource title;
    public TextResource description;
    public boolean fullWidthImage;
    public DialogButton primaryButton;
    public DialogButton secondaryButton;

    /**
     * A dialog window's header.
     */
    @NonNull
    public final DialogBuilder setTitle(@StringRes int title) {
        // The resource id is wrapped by ofIntValue into the TextResource stored in the config.
        this.title = AppExtensionsKt.ofIntValue(title);
        return this;
    }

    /**
     * A short description of a dialog.
     */
    @NonNull
    public final DialogBuilder setDescription(@StringRes int description) {
        this.description = AppExtensionsKt.ofIntValue(description);
        return this;
    }

    /**
     * Creates a non-cancelable dialog fragment with this configuration in its arguments.
     */
    public final ConfigDialogFragment build() {
        Bundle args = new Bundle();
        // Only the button's prepared spec and its severity reach the config. A missing button
        // gives a null spec and false severity.
        DialogButton secondary = this.secondaryButton;
        TextBinder secondarySpec = secondary != null ? secondary.spec : null;
        boolean secondarySevere = this.secondaryButton != null
                ? this.secondaryButton.isSevere
                : false;
        DialogButton primary = this.primaryButton;
        TextBinder primarySpec = primary != null ? primary.spec : null;
        boolean primarySevere = this.primaryButton != null
                ? this.primaryButton.isSevere
                : false;

        // Fixed values here: no image description, not cancelable, dismiss on click,
        // don't-show-again unchecked and no payload.
        DialogConfig config = new DialogConfig(
                this.dialogId,
                this.title,
                this.description,
                secondarySpec,
                secondarySevere,
                primarySpec,
                primarySevere,
                this.imageSpec,
                this.fullWidthImage,
                null,
                this.iconSpec,
                false,
                true,
                false,
                null);
        args.putParcelable("config", config);
        ConfigDialogFragment fragment = new ConfigDialogFragment();
        // The dialog cannot be cancelled by back presses or outside touches.
        fragment.setCancelable(false);
        fragment.setArguments(args);
        return fragment;
    }

    // Fills in defaults by bit: mask bit 2 replaces tint with -1, and bit 4 replaces
    // needsBackground with false. For example, mask 6 ignores both passed values, while mask 0
    // keeps them. The handler argument is not read.
    public static DialogBuilder setIcon$default(@NonNull DialogBuilder builder,
                                                @DrawableRes int src,
                                                @ColorInt int tint,
                                                boolean needsBackground,
                                                int mask,
                                                Object handler) {
        tint = (mask & 2) != 0 ? -1 : tint;
        needsBackground = (mask & 4) != 0 ? false : needsBackground;
        builder.iconSpec = new ImageSource.ResourceImageSource(src, tint, needsBackground);
        return builder;
    }

    // Replaces any earlier button. build reads it only when it is called.
    @NonNull
    public final DialogBuilder setPrimaryButton(@NonNull DialogButton button) {
        Intrinsics.checkNotNullParameter(button, "button");
        this.primaryButton = button;
        return this;
    }

    @NonNull
    public final DialogBuilder setSecondaryButton(@NonNull DialogButton button) {
        Intrinsics.checkNotNullParameter(button, "button");
        this.secondaryButton = button;
        return this;
    }
}
