package app.ui.cell.value;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.util.StringHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Carries a view's checked and selected flags across state saving together with the superclass
 * state it wraps. writeToParcel stores the wrapped state, then checked, then selected as ints of 1
 * or 0, and the creator reads them back in that exact order, so the two must change together.
 * Equality, hash code and text form are all based on the values of the three fields.
 */
public final class SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

    public final Parcelable sourceState;
    public boolean checked;
    public boolean selected;

    public static final class SavedStateCreator implements Parcelable.Creator {
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Any nonzero int reads as true; Java evaluates arguments left to right, so the two
            // reads follow the write order of checked, then selected.
            return new SavedState(parcel.readParcelable(SavedState.class.getClassLoader()), parcel.readInt() != 0, parcel.readInt() != 0);
        }

        public Object[] newArray(int i) {
            return new SavedState[i];
        }
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SavedState)) {
            return false;
        }
        SavedState savedState = (SavedState) obj;
        return Intrinsics.areEqual(this.sourceState, savedState.sourceState) && this.checked == savedState.checked && this.selected == savedState.selected;
    }

    public int hashCode() {
        Parcelable parcelable = this.sourceState;
        // Combines the fields with multiplier 31; e.g. a null source, checked true and selected
        // false give (0 + 1) * 31 + 0 = 31.
        int hashCode = (parcelable != null ? parcelable.hashCode() : 0) * 31;
        int result = (hashCode + (this.checked ? 1 : 0)) * 31;
        return result + (this.selected ? 1 : 0);
    }

    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("SavedState(sourceState=");
        builder.append(this.sourceState);
        builder.append(", checked=");
        builder.append(this.checked);
        builder.append(", selected=");
        builder.append(this.selected);
        builder.append(")");
        return builder.toString();
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeParcelable(this.sourceState, i);
        parcel.writeInt(this.checked ? 1 : 0);
        parcel.writeInt(this.selected ? 1 : 0);
    }

    public SavedState(Parcelable parcelable, boolean checked, boolean selected) {
        super(parcelable);
        this.sourceState = parcelable;
        this.checked = checked;
        this.selected = selected;
    }
}
