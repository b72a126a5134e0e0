/*
 * Parcelable action item holding three text resources, two tinted icons and a mutable selected
 * flag. writeToParcel writes the five resources in field order followed by the flag as an int, and
 * the nested creator reads them back in that same order.
 */
package app.actionsheet.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.resource.TextResource;
import app.ui.resource.TintedIcon;

public final class ToggleActionItem implements ActionItem, Parcelable {
    public static final Parcelable.Creator<ToggleActionItem> CREATOR = new ToggleActionItemCreator();
    public final TextResource startIcon;
    public final TextResource endIcon;
    public final TextResource trailingIcon;
    public final TintedIcon activeIcon;
    public final TintedIcon inactiveIcon;
    /**
     * Mutable, unlike the other fields; the option click handler sets it to match the cell's
     * selected state.
     */
    public boolean selected;

    public ToggleActionItem(TextResource startIcon, TextResource endIcon, TextResource trailingIcon, TintedIcon activeIcon, TintedIcon inactiveIcon, boolean selected) {
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.trailingIcon = trailingIcon;
        this.activeIcon = activeIcon;
        this.inactiveIcon = inactiveIcon;
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Each resource may be null; writeParcelable records the null so the reader gets null
        // back.
        parcel.writeParcelable(this.startIcon, flags);
        parcel.writeParcelable(this.endIcon, flags);
        parcel.writeParcelable(this.trailingIcon, flags);
        parcel.writeParcelable(this.activeIcon, flags);
        parcel.writeParcelable(this.inactiveIcon, flags);
        // true is written as 1 and false as 0; the reader treats any non-zero int as true.
        parcel.writeInt(this.selected ? 1 : 0);
    }

    public static final class ToggleActionItemCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(in, "in");
            // Java evaluates constructor arguments left to right, so the five reads and the final
            // int read follow the order writeToParcel wrote them.
            return new ToggleActionItem((TextResource) in.readParcelable(ToggleActionItem.class.getClassLoader()),
                    (TextResource) in.readParcelable(ToggleActionItem.class.getClassLoader()),
                    (TextResource) in.readParcelable(ToggleActionItem.class.getClassLoader()),
                    (TintedIcon) in.readParcelable(ToggleActionItem.class.getClassLoader()),
                    (TintedIcon) in.readParcelable(ToggleActionItem.class.getClassLoader()),
                    in.readInt() != 0);
        }

        @Override
        public Object[] newArray(int size) {
            return new ToggleActionItem[size];
        }
    }
}
