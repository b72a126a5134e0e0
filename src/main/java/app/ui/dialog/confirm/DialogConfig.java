/*
 * Immutable, parcelable description of one dialog: texts, two button labels with severity flags,
 * image and icon sources, behaviour flags and an optional payload. It travels inside fragment
 * arguments, so writeToParcel and CREATOR must keep the same field order. It also supplies the id
 * and payload that the base dialog fragment hands to its cancel and dismiss listeners. Equality,
 * hashing and toString cover all fifteen fields.
 */
package app.ui.dialog.confirm;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import ui.dialog.DialogConfigBase;
import app.ui.resource.ImageSource;
import app.ui.resource.TextBinder;
import app.ui.resource.TextResource;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.Serializable;

@SuppressWarnings("EqualsOrHashCode")
public final class DialogConfig extends DialogConfigBase {
    public final int dialogId;
    public final TextResource title;
    public final TextResource description;
    /**
     * Label binder for the secondary button, null when there is none. DialogBuilder fills it from
     * DialogButton.spec.
     */
    public final TextBinder secondaryButton;
    public final boolean isSecondarySevere;
    public final TextBinder primaryButton;
    public final boolean isPrimarySevere;
    public final ImageSource imageSetter;
    public final boolean isFullWidthImage;
    public final TextResource imageDescription;
    public final ImageSource iconSetter;
    public final boolean isCancelable;
    public final boolean dismissOnClick;
    /**
     * Initial state of the don't-show-again option. DialogBuilder.build passes false.
     */
    public final boolean dontShowAgain;
    /**
     * Value returned by getPayload and passed back to listeners. It must be Serializable because
     * writeToParcel stores it with writeSerializable.
     */
    public final Serializable payload;

    /**
     * Stores every argument as given with no checks, so any reference field may be null.
     */
    public DialogConfig(int dialogId,
                        TextResource title,
                        TextResource description,
                        TextBinder secondaryButton,
                        boolean isSecondarySevere,
                        TextBinder primaryButton,
                        boolean isPrimarySevere,
                        ImageSource imageSetter,
                        boolean isFullWidthImage,
                        TextResource imageDescription,
                        ImageSource iconSetter,
                        boolean isCancelable,
                        boolean dismissOnClick,
                        boolean dontShowAgain,
                        @Nullable Serializable payload) {
        this.dialogId = dialogId;
        this.title = title;
        this.description = description;
        this.secondaryButton = secondaryButton;
        this.isSecondarySevere = isSecondarySevere;
        this.primaryButton = primaryButton;
        this.isPrimarySevere = isPrimarySevere;
        this.imageSetter = imageSetter;
        this.isFullWidthImage = isFullWidthImage;
        this.imageDescription = imageDescription;
        this.iconSetter = iconSetter;
        this.isCancelable = isCancelable;
        this.dismissOnClick = dismissOnClick;
        this.dontShowAgain = dontShowAgain;
        this.payload = payload;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Compares all fields in declaration order. Reference fields use Intrinsics.areEqual,
        // which treats two nulls as equal.
        if (this == other) return true;
        if (!(other instanceof DialogConfig)) return false;
        DialogConfig that = (DialogConfig) other;

        return dialogId == that.dialogId
                && Intrinsics.areEqual(title, that.title)
                && Intrinsics.areEqual(description, that.description)
                && Intrinsics.areEqual(secondaryButton, that.secondaryButton)
                && isSecondarySevere == that.isSecondarySevere
                && Intrinsics.areEqual(primaryButton, that.primaryButton)
                && isPrimarySevere == that.isPrimarySevere
                && Intrinsics.areEqual(imageSetter, that.imageSetter)
                && isFullWidthImage == that.isFullWidthImage
                && Intrinsics.areEqual(imageDescription, that.imageDescription)
                && Intrinsics.areEqual(iconSetter, that.iconSetter)
                && isCancelable == that.isCancelable
                && dismissOnClick == that.dismissOnClick
                && dontShowAgain == that.dontShowAgain
                && Intrinsics.areEqual(payload, that.payload);
    }

    @Override public int getDialogId() {
        return dialogId;
    }

    @Override public Serializable getPayload() {
        return payload;
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals with a multiplier of 31, counting booleans as 1 or 0 and
        // nulls as 0. For example, dialogId 2 with a null title gives 62 after the first step.
        // Intermediate values wrap on overflow, as Java int arithmetic does.
        int result = dialogId * 31 + (title != null ? title.hashCode() : 0);
        result = result * 31 + (description != null ? description.hashCode() : 0);
        result = result * 31 + (secondaryButton != null ? secondaryButton.hashCode() : 0);
        result = result * 31 + (isSecondarySevere ? 1 : 0);
        result = result * 31 + (primaryButton != null ? primaryButton.hashCode() : 0);
        result = result * 31 + (isPrimarySevere ? 1 : 0);
        result = result * 31 + (imageSetter != null ? imageSetter.hashCode() : 0);
        result = result * 31 + (isFullWidthImage ? 1 : 0);
        result = result * 31 + (imageDescription != null ? imageDescription.hashCode() : 0);
        result = result * 31 + (iconSetter != null ? iconSetter.hashCode() : 0);
        result = result * 31 + (isCancelable ? 1 : 0);
        result = result * 31 + (dismissOnClick ? 1 : 0);
        result = result * 31 + (dontShowAgain ? 1 : 0);
        result = result * 31 + (payload != null ? payload.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DialogConfig(dialogId=" + dialogId
                + ", title=" + title
                + ", description=" + description
                + ", secondary=" + secondaryButton
                + ", isSecondarySevere=" + isSecondarySevere
                + ", primary=" + primaryButton
                + ", isPrimarySevere=" + isPrimarySevere
                + ", imageSetter=" + imageSetter
                + ", isFullWidthImage=" + isFullWidthImage
                + ", imageContentDescription=" + imageDescription
                + ", iconSetter=" + iconSetter
                + ", isCancelable=" + isCancelable
                + ", dismissOnClick=" + dismissOnClick
                + ", dontShowAgain=" + dontShowAgain
                + ", payload=" + payload + ")";
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        // The write order here is the read order in CREATOR. A change to one must be made in the
        // other, or fields are read into the wrong slots.
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.dialogId);
        // Each reference field is cast to Parcelable, so a non-null value of a type that is not
        // Parcelable fails here with ClassCastException. A null field is written as a null marker.
        parcel.writeParcelable((Parcelable) this.title,flags);
        parcel.writeParcelable((Parcelable) this.description,flags);
        parcel.writeParcelable((Parcelable) this.secondaryButton,flags);
        // Booleans are written as 1 or 0 and read back as true for any nonzero int.
        parcel.writeInt(this.isSecondarySevere ? 1 : 0);
        parcel.writeParcelable((Parcelable) this.primaryButton,flags);
        parcel.writeInt(this.isPrimarySevere ? 1 : 0);
        parcel.writeParcelable((Parcelable) this.imageSetter,flags);
        parcel.writeInt(this.isFullWidthImage ? 1 : 0);
        parcel.writeParcelable((Parcelable) this.imageDescription,flags);
        parcel.writeParcelable((Parcelable) this.iconSetter,flags);
        parcel.writeInt(this.isCancelable ? 1 : 0);
        parcel.writeInt(this.dismissOnClick ? 1 : 0);
        parcel.writeInt(this.dontShowAgain ? 1 : 0);
        // The payload is written last, matching the final readSerializable.
        parcel.writeSerializable(this.payload);
    }

    /**
     * Rebuilds a config from a parcel produced by writeToParcel.
     */
    public static final Creator<DialogConfig> CREATOR = (Creator<DialogConfig>)(new Creator<DialogConfig>() {
        @Override
        public @NotNull DialogConfig createFromParcel(@NonNull Parcel in) {
            Intrinsics.checkNotNullParameter(in,"in");
            // Java evaluates the arguments left to right, which is what keeps this sequence of
            // reads in the write order. Nested parcelables are loaded with this class's class
            // loader.
            return new DialogConfig(in.readInt(),
                    (TextResource)in.readParcelable(DialogConfig.class.getClassLoader()),
                    (TextResource)in.readParcelable(DialogConfig.class.getClassLoader()),
                    (TextBinder)in.readParcelable(DialogConfig.class.getClassLoader()),
                    in.readInt() != 0,
                    (TextBinder)in.readParcelable(DialogConfig.class.getClassLoader()),
                    in.readInt() != 0,
                    (ImageSource)in.readParcelable(DialogConfig.class.getClassLoader()),
                    in.readInt() != 0,
                    (TextResource)in.readParcelable(DialogConfig.class.getClassLoader()),
                    (ImageSource)in.readParcelable(DialogConfig.class.getClassLoader()),
                    in.readInt() != 0,
                    in.readInt() != 0,
                    in.readInt() != 0,
                    in.readSerializable());
    }

        @NonNull
        @Override
        public DialogConfig[] newArray(int size) {
        // Required by Parcelable.Creator for typed arrays; the elements start as null.
        return new DialogConfig[size];
    }
});
}
