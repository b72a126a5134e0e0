/*
 * Holds text to display either as literal characters or as a string resource id with optional
 * format arguments, and can be parceled. resolve prefers the literal text, then the formatted
 * resource, then the plain resource, and returns an empty string when neither text nor id is set.
 * Parceling writes and reads the text, the boxed id and the argument array in that order.
 */
package app.ui.resource;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Arrays;

public final class TextResource implements Parcelable {
    public static final TextResourceCreator CREATOR = new TextResourceCreator(null);
    public final CharSequence text;
    public final Integer stringResId;
    public final Object[] formatArgs;

    public TextResource() {
        // Mask 7 sets all three bits, so every field is null and resolve returns an empty string.
        this((CharSequence) null, (Integer) null, (Object[]) null, 7);
    }

    public static final class TextResourceCreator implements Creator {
        public Object createFromParcel(Parcel parcel) {
            return new TextResource(parcel);
        }

        public Object[] newArray(int i) {
            return new TextResource[i];
        }

        public TextResourceCreator(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    public int describeContents() {
        return 0;
    }

    public final CharSequence resolve(Context context) {
        CharSequence charSequence = this.text;
        if (charSequence != null) {
            return charSequence;
        }
        Number num = this.stringResId;
        if (num != null) {
            int intValue = num.intValue();
            Object[] objArr = this.formatArgs;
            String string;
            // Any non-null argument array, even an empty one, goes through the formatting overload
            // of getString.
            if (objArr != null && (string = context.getString(intValue, Arrays.copyOf(objArr, objArr.length))) != null) {
                return string;
            }
            charSequence = context.getString(intValue);
            if (charSequence != null) {
                return charSequence;
            }
        }
        return "";
    }

    public void writeToParcel(Parcel parcel, int i) {
        CharSequence charSequence = this.text;
        String str = null;
        if (charSequence != null) {
            str = charSequence.toString();
        }
        // CharSequence.toString keeps only the characters, so any spans on the text are lost in
        // the parcel.
        parcel.writeString(str);
        parcel.writeValue(this.stringResId);
        parcel.writeArray(this.formatArgs);
    }

    public TextResource(Parcel parcel) {
        String readString = parcel.readString();
        Object readValue = parcel.readValue(Integer.TYPE.getClassLoader());
        this.text = readString;
        // readValue gives back null for a null id, and the instanceof check also turns any
        // non-Integer value into null.
        this.stringResId = (Integer) (!(readValue instanceof Integer) ? null : readValue);
        this.formatArgs = parcel.readArray(Object.class.getClassLoader());
    }

    public TextResource(CharSequence charSequence, Integer num, Object[] objArr, int i) {
        num = (i & 2) != 0 ? null : num;
        objArr = (i & 4) != 0 ? null : objArr;
        // Bit 1 nulls the text, as bits 2 and 4 null the id and arguments
        this.text = (i & 1) != 0 ? null : charSequence;
        this.stringResId = num;
        this.formatArgs = objArr;
    }
}
