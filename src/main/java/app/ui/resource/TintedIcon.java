/*
 * Pairs an optional drawable resource id with an optional tint color-resource id, parcels both,
 * and loads them through a Context. loadDrawable returns the drawable, tinted when a tint id is
 * set, and loadColorStateList resolves the tint on its own.
 */
package app.ui.resource;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.content.res.AppCompatResources;

import app.ui2.DrawableTintKt;

public final class TintedIcon implements Parcelable {
    public static final Creator<TintedIcon> CREATOR = new TintedIconCreator();
    public final Integer drawableResId;
    public final Integer tintResId;

    public TintedIcon() {
        this(null, null);
    }

    public TintedIcon(Integer drawableResId, Integer tintResId) {
        this.drawableResId = drawableResId;
        this.tintResId = tintResId;
    }

    /**
     * Returns null when the id is null or 0, or when AppCompatResources cannot load it; a tint is
     * applied only if tintResId is non-null.
     */
    public final Drawable loadDrawable(Context context) {
        Integer num = this.drawableResId;
        // Treats 0 like null, since 0 is not a valid resource id.
        if (num == null || num.intValue() != 0) {
            Number number = this.drawableResId;
            if (number != null) {
                Drawable drawable = AppCompatResources.getDrawable(context, number.intValue());
                if (drawable == null) {
                    return null;
                }
                number = this.tintResId;
                if (number != null) {
                    drawable = DrawableTintKt.tintDrawable(drawable, context, number.intValue());
                }
                return drawable;
            }
        }
        return null;
    }

    /**
     * Null without a tint id; otherwise the id is resolved through Context.getColorStateList.
     */
    public final ColorStateList loadColorStateList(Context context) {
        Number number = this.tintResId;
        ColorStateList colorStateList = null;
        if (number != null) {
            int intValue = number.intValue();
            colorStateList = context.getColorStateList(intValue);
        }
        return colorStateList;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Each id is a lone 0 flag when null, or flag 1 followed by the value; the creator reads both
     * back in the same order.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Integer num = this.drawableResId;
        if (num != null) {
            parcel.writeInt(1);
            parcel.writeInt(num.intValue());
        } else {
            parcel.writeInt(0);
        }
        Integer num2 = this.tintResId;
        if (num2 != null) {
            parcel.writeInt(1);
            parcel.writeInt(num2.intValue());
            return;
        }
        parcel.writeInt(0);
    }

    public static final class TintedIconCreator implements Parcelable.Creator {
        public Object createFromParcel(Parcel in) {
            return new TintedIcon(in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null,
                    in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null);
        }

        public Object[] newArray(int i) {
            return new TintedIcon[i];
        }
    }
}
