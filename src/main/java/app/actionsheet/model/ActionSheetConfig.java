/*
 * Holds the settings of one action sheet (an int id, optional title, description and action-button
 * texts, a required display mode, an optional enabled flag and a list of items) and supports value
 * equality, hashing, printing and Android Parcel transport. writeToParcel and the nested creator's
 * createFromParcel must handle the fields in exactly the same order. The mode travels as its
 * constant name, and the items follow their count, each written with writeValue.
 */
package app.actionsheet.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.resource.TextBinder;
import app.util.StringHelper;

import com.quarolor.android.safe.actionsheet.ActionSheetFragment;

import java.util.ArrayList;
import java.util.List;

public final class ActionSheetConfig implements Parcelable {

    /**
     * Android finds this creator by the field name CREATOR when rebuilding instances from a
     * Parcel.
     */
    public static final Creator<ActionSheetConfig> CREATOR = new ActionSheetConfigCreator();

    public final int id;

    public final TextBinder title;

    public final TextBinder description;

    public final ActionSheetFragment.Mode mode;

    public final TextBinder actionButton;

    public final Boolean actionButtonEnabled;

    public final List<ActionItem> items;

    public ActionSheetConfig(final int id, final TextBinder title, final TextBinder description,
                             final ActionSheetFragment.Mode mode, final TextBinder actionButton,
                             final Boolean actionButtonEnabled, final List<? extends ActionItem> items) {
        // mode and items throw when null; the other object fields may be null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mode, "mode");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
        this.id = id;
        this.title = title;
        this.description = description;
        this.mode = mode;
        this.actionButton = actionButton;
        this.actionButtonEnabled = actionButtonEnabled;
        // The list is stored as passed, without copying, so later changes by the caller show up in
        // this config and in its equals and hashCode.
        this.items = (List<ActionItem>) items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ActionSheetConfig) {
                ActionSheetConfig that = (ActionSheetConfig) obj;
                // Fields compare with null-safe equality, and items by list equality, so equal
                // items in the same order make equal configs.
                if (this.id == that.id && kotlin.jvm.internal.Intrinsics.areEqual(this.title, that.title) && kotlin.jvm.internal.Intrinsics.areEqual(this.description, that.description) && kotlin.jvm.internal.Intrinsics.areEqual(this.mode, that.mode) && kotlin.jvm.internal.Intrinsics.areEqual(this.actionButton, that.actionButton) && kotlin.jvm.internal.Intrinsics.areEqual(this.actionButtonEnabled, that.actionButtonEnabled) && kotlin.jvm.internal.Intrinsics.areEqual(this.items, that.items)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Running hash: each field's hash, or 0 for null, is added and the total multiplied by 31;
        // e.g. id 2 starts the total at 62 before the title is added.
        int result = this.id * 31;
        TextBinder title = this.title;
        result = (result + (title != null ? title.hashCode() : 0)) * 31;
        TextBinder description = this.description;
        result = (result + (description != null ? description.hashCode() : 0)) * 31;
        ActionSheetFragment.Mode mode = this.mode;
        result = (result + (mode != null ? mode.hashCode() : 0)) * 31;
        TextBinder actionButton = this.actionButton;
        result = (result + (actionButton != null ? actionButton.hashCode() : 0)) * 31;
        Boolean actionButtonEnabled = this.actionButtonEnabled;
        result = (result + (actionButtonEnabled != null ? actionButtonEnabled.hashCode() : 0)) * 31;
        List<ActionItem> items = this.items;
        return result + (items != null ? items.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringHelper.newBuilder("ActionSheetConfig(id=").append(this.id).append(", title=").append(this.title).append(", description=").append(this.description).append(", mode=").append(this.mode).append(", actionButton=").append(this.actionButton).append(", actionButtonEnabled=").append(this.actionButtonEnabled).append(", items=").append(this.items).append(")").toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.id);
        parcel.writeParcelable(this.title, flags);
        parcel.writeParcelable(this.description, flags);
        // The constant's name is written and matched with valueOf on read, so it must name an
        // existing Mode.
        parcel.writeString(this.mode.name());
        parcel.writeParcelable(this.actionButton, flags);
        Boolean actionButtonEnabled = this.actionButtonEnabled;
        // A presence flag precedes the nullable value
        if (actionButtonEnabled != null) {
            // For example true writes 1 then 1, false writes 1 then 0, and null writes a single 0.
            parcel.writeInt(1);
            parcel.writeInt(actionButtonEnabled ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }

        List<ActionItem> items = this.items;
        // An empty list writes only 0.
        parcel.writeInt(items.size());
        for (ActionItem item : items) {
            parcel.writeValue(item);
        }
    }

    public static final class ActionSheetConfigCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(in, "in");
            int id = in.readInt();
            TextBinder title = (TextBinder) in.readParcelable(ActionSheetConfig.class.getClassLoader());
            TextBinder description = (TextBinder) in.readParcelable(ActionSheetConfig.class.getClassLoader());
            ActionSheetFragment.Mode mode = ActionSheetFragment.Mode.valueOf(in.readString());
            TextBinder actionButton = (TextBinder) in.readParcelable(ActionSheetConfig.class.getClassLoader());
            // Reads the presence flag first; a flag of 0 yields null without reading a second int.
            Boolean actionButtonEnabled = in.readInt() != 0 ? in.readInt() != 0 : null;
            int length = in.readInt();
            List items = new ArrayList(length);
            // Counts down from the stored size, reading one item per step; a count of 0 gives an
            // empty list.
            for (; length != 0; length--) {
                items.add((ActionItem) in.readValue(ActionItem.class.getClassLoader()));
            }

            return new ActionSheetConfig(id, title, description, mode, actionButton, actionButtonEnabled, items);
        }

        @Override
        public Object[] newArray(int size) {
            return new ActionSheetConfig[size];
        }
    }
}
