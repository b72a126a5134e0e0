/*
 * Parcelable text sources that set a TextView's text, so dialog configs can hold them and have
 * them saved and restored. TextString carries a literal string. TextFormat carries a string
 * resource id and optional format arguments. The builders call applyTo once per text view while
 * binding.
 */
package app.dialog.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

public interface TextContent extends Parcelable {
  void applyTo(TextView view);

  class TextString implements TextContent {
    public final String text;

    public TextString(String text) {
      this.text = text;
    }

    /**
     * setText receives whatever string was stored, including null if one was passed in or read
     * back.
     */
    @Override public void applyTo(TextView view) {
      view.setText(text);
    }

    @Override public int describeContents() {
      return 0;
    }

    /**
     * Parcel.writeString accepts null, and readString in the Parcel constructor returns it as
     * null.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(text);
    }

    public TextString(Parcel in) {
      text = in.readString();
    }

    public static final Creator<TextString> CREATOR = new Creator<TextString>() {
      @Override public TextString createFromParcel(Parcel source) {
        return new TextString(source);
      }

      @Override public TextString[] newArray(int size) {
        return new TextString[size];
      }
    };
  }

  class TextFormat implements TextContent {
    public final int resId;
    public final Object[] formatArgs;

    /**
     * This constructor always leaves formatArgs null, so applyTo takes the plain resource branch
     * for objects made this way.
     */
    public TextFormat(int resId) {
      this.resId = resId;
      this.formatArgs = null;
    }

    /**
     * Without arguments the resource is set directly. With arguments, the resource is resolved
     * through the view's Context and formatted with them.
     */
    @Override public void applyTo(TextView view) {
      if (formatArgs == null) {
        view.setText(resId);
      } else {
        view.setText(view.getContext().getString(resId, formatArgs));
      }
    }

    @Override public int describeContents() {
      return 0;
    }

    /**
     * resId is written before formatArgs, and the Parcel constructor reads them in that order.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(resId);
      dest.writeArray(formatArgs);
    }

    public TextFormat(Parcel in) {
      resId = in.readInt();
      formatArgs = in.createStringArray();
    }

    public static final Creator<TextFormat> CREATOR = new Creator<TextFormat>() {
      @Override public TextFormat createFromParcel(Parcel source) {
        return new TextFormat(source);
      }

      @Override public TextFormat[] newArray(int size) {
        return new TextFormat[size];
      }
    };
  }
}
