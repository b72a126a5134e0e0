/*
 * Holds an immutable, parcelable description of one butter bar dialog: its id, title, description,
 * button text, icon, three behaviour flags and an optional serializable payload. writeToParcel and
 * ConfigCreator must keep the same field order, because the parcel is read back by position: an
 * int id, four parcelables, three ints used as booleans, then the payload. equals, hashCode and
 * toString cover every field, so two configs built from the same values compare equal.
 */
package app.feedback.butterbar;

import android.os.Parcel;
import android.os.Parcelable;

import ui.dialog.DialogConfigBase;
import app.ui.resource.ImageSource;
import app.ui.resource.TextBinder;
import app.ui.resource.TextResource;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class ButterBarConfig extends DialogConfigBase {
    /**
     * Used to rebuild configs from a Parcel or Bundle; ButterBarFragment reads its config back
     * from its arguments under the "config" key.
     */
    public static final Parcelable.Creator<ButterBarConfig> CREATOR = new ConfigCreator();

    public final int dialogId;
    public final TextBinder buttonText;
    public final boolean dismissOnButtonClick;
    public final TextResource description;
    public final ImageSource iconSetter;
    public final boolean isCancelable;
    /**
     * Goes through the parcel by Java serialization, so everything it references must be
     * serializable or writing the parcel fails.
     */
    public final Serializable payload;
    public final TextResource title;
    /**
     * When false, ButterBarFragment clears the window's dim flag so the screen behind the bar is
     * not darkened.
     */
    public final boolean blocking;

    public ButterBarConfig(int dialogId, TextResource title, TextResource description, TextBinder buttonText, ImageSource iconSetter, boolean isCancelable, boolean dismissOnButtonClick, boolean blocking, Serializable payload) {
        this.dialogId = dialogId;
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
        this.iconSetter = iconSetter;
        this.isCancelable = isCancelable;
        this.dismissOnButtonClick = dismissOnButtonClick;
        this.blocking = blocking;
        this.payload = payload;
    }

    public static final class ConfigCreator implements Parcelable.Creator<ButterBarConfig> {
        @Override
        public ButterBarConfig createFromParcel(Parcel in) {
            // The arguments are read in exactly the order writeToParcel wrote them, and any
            // non-zero int counts as true. This class's loader is passed so the nested parcelable
            // types can be found.
            return new ButterBarConfig(in.readInt(), (TextResource) in.readParcelable(ButterBarConfig.class.getClassLoader()), (TextResource) in.readParcelable(ButterBarConfig.class.getClassLoader()), (TextBinder) in.readParcelable(ButterBarConfig.class.getClassLoader()), (ImageSource) in.readParcelable(ButterBarConfig.class.getClassLoader()), in.readInt() != 0, in.readInt() != 0, in.readInt() != 0, in.readSerializable());
        }

        @Override
        public ButterBarConfig[] newArray(int size) {
            return new ButterBarConfig[size];
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ButterBarConfig)) {
            return false;
        }
        ButterBarConfig that = (ButterBarConfig) other;
        // Nullable fields are compared with Intrinsics.areEqual, which counts two nulls as equal
        // and otherwise calls equals.
        if (this.dialogId == that.dialogId && Intrinsics.areEqual(this.title, that.title) && Intrinsics.areEqual(this.description, that.description) && Intrinsics.areEqual(this.buttonText, that.buttonText) && Intrinsics.areEqual(this.iconSetter, that.iconSetter) && this.isCancelable == that.isCancelable && this.dismissOnButtonClick == that.dismissOnButtonClick && this.blocking == that.blocking && Intrinsics.areEqual(this.payload, that.payload)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the fields in order with factor 31; null references add 0 and booleans add 1 or
        // 0. For example, dialogId 1 with every other field null or false gives 31 to the eighth
        // power, which wraps in int arithmetic to -1807454463.
        int result = (this.dialogId * 31) + (this.title != null ? this.title.hashCode() : 0);
        result = (result * 31) + (this.description != null ? this.description.hashCode() : 0);
        result = (result * 31) + (this.buttonText != null ? this.buttonText.hashCode() : 0);
        result = (result * 31) + (this.iconSetter != null ? this.iconSetter.hashCode() : 0);
        result = (result * 31) + (this.isCancelable ? 1 : 0);
        result = (result * 31) + (this.dismissOnButtonClick ? 1 : 0);
        result = (result * 31) + (this.blocking ? 1 : 0);
        return (result * 31) + (this.payload != null ? this.payload.hashCode() : 0);
    }

    @Override
    public int getDialogId() {
        return this.dialogId;
    }

    @Override
    public Serializable getPayload() {
        return this.payload;
    }

    /**
     * No file descriptors are written, so there are no content flags to report.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order; the resources and the payload print through
        // their own toString.
        StringBuilder builder = new StringBuilder("ButterBarConfig(dialogId=");
        builder.append(this.dialogId);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", description=");
        builder.append(this.description);
        builder.append(", buttonText=");
        builder.append(this.buttonText);
        builder.append(", iconSetter=");
        builder.append(this.iconSetter);
        builder.append(", isCancelable=");
        builder.append(this.isCancelable);
        builder.append(", dismissOnButtonClick=");
        builder.append(this.dismissOnButtonClick);
        builder.append(", blocking=");
        builder.append(this.blocking);
        builder.append(", payload=");
        builder.append(this.payload);
        builder.append(")");
        return builder.toString();
    }

    /**
     * This order is the contract ConfigCreator reads back, so adding or reordering a field means
     * changing both. The booleans go out as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.dialogId);
        parcel.writeParcelable(this.title, flags);
        parcel.writeParcelable(this.description, flags);
        parcel.writeParcelable(this.buttonText, flags);
        parcel.writeParcelable(this.iconSetter, flags);
        parcel.writeInt(this.isCancelable ? 1 : 0);
        parcel.writeInt(this.dismissOnButtonClick ? 1 : 0);
        parcel.writeInt(this.blocking ? 1 : 0);
        parcel.writeSerializable(this.payload);
    }
}
