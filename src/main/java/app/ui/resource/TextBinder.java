/*
 * Defines parcelable text that binds itself onto a TextView. FormattedTextBinder holds a string
 * resource id plus format arguments, and StringTextBinder holds a literal string. Each one writes
 * its fields to a Parcel, and its CREATOR reads them back in the same order.
 */
package app.ui.resource;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Arrays;

public interface TextBinder extends Parcelable {
    void bindTo(TextView textView);

    public static final class FormattedTextBinder implements TextBinder {
        public static final FormattedTextBinderCreator CREATOR = new FormattedTextBinderCreator((DefaultConstructorMarker) null);
        public final int stringResId;
        /**
         * An empty array makes bindTo set the resource directly instead of formatting it.
         */
        public final Object[] formatArgs;

        public static final class FormattedTextBinderCreator implements Creator {
            public Object createFromParcel(Parcel parcel) {
                int readInt = parcel.readInt();
                Object[] readArray = parcel.readArray(Object.class.getClassLoader());
                // A null array from the parcel becomes an empty one, so bindTo gets no null
                // formatArgs through this path.
                if (readArray == null) {
                    readArray = new Object[0];
                }
                return new FormattedTextBinder(readInt, Arrays.copyOf(readArray, readArray.length));
            }

            public Object[] newArray(int i) {
                return new FormattedTextBinder[i];
            }

            public FormattedTextBinderCreator(DefaultConstructorMarker defaultConstructorMarker) {
            }
        }

        public FormattedTextBinder(int i, Object... objArr) {
            this.stringResId = i;
            this.formatArgs = objArr;
        }

        public int describeContents() {
            return 0;
        }

        public void bindTo(TextView textView) {
            if (!(this.formatArgs.length == 0)) {
                // Formats through Context.getString with a copy of the arguments, e.g. resource
                // text "%1$d items" with args {3} gives "3 items".
                CharSequence string = textView.getContext().getString(this.stringResId, Arrays.copyOf(this.formatArgs, this.formatArgs.length));
                textView.setText(string);
                return;
            }
            // With no arguments the id goes to TextView.setText(int), which keeps any styling in
            // the resource, unlike the formatted path, which yields a plain String.
            textView.setText(this.stringResId);
        }

        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(this.stringResId);
            // writeArray writes each element with Parcel's value encoding, so every argument has
            // to be a type a Parcel can write, or the call throws.
            parcel.writeArray(this.formatArgs);
        }
    }

    public static final class StringTextBinder implements TextBinder {
        public static final StringTextBinderCreator CREATOR = new StringTextBinderCreator((DefaultConstructorMarker) null);
        public final String text;

        public static final class StringTextBinderCreator implements Creator {
            public Object createFromParcel(Parcel parcel) {
                return new StringTextBinder(parcel);
            }

            public Object[] newArray(int i) {
                return new StringTextBinder[i];
            }

            public StringTextBinderCreator(DefaultConstructorMarker defaultConstructorMarker) {
            }
        }

        public StringTextBinder(String str) {
            this.text = str;
        }

        public int describeContents() {
            return 0;
        }

        public void bindTo(TextView textView) {
            textView.setText(this.text);
        }

        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.text);
        }

        /**
         * Reads the one string that writeToParcel writes; null text round-trips as null.
         */
        public StringTextBinder(Parcel parcel) {
            String readString = parcel.readString();
            this.text = readString;
        }
    }
}
