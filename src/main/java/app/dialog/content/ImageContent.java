/*
 * Parcelable image source that a dialog builder applies to a view. applyTo returns true only when
 * the view is an ImageView and the image was set, and the builders use that result to show or hide
 * the view. Because it is Parcelable, the content can be saved and restored.
 */
package app.dialog.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import app.helpers.AppExtensionsKt;

public interface ImageContent extends Parcelable {
  boolean applyTo(View view);

  class ImageResource implements ImageContent {
    public final int resId;
    public int sampleSize;

    public ImageResource(int resId, int sampleSize) {
      this.resId = resId;
      this.sampleSize = sampleSize;
    }

    /**
     * Any view that is not an ImageView is left untouched and yields false.
     */
    @Override public boolean applyTo(View view) {
      if (view instanceof ImageView) {
        // A positive sampleSize routes the resource and that value through the AppExtensionsKt
        // helper; zero or negative sets the resource directly.
        if (sampleSize > 0) {
          AppExtensionsKt.setTintVectorDrawable((ImageView) view, resId, sampleSize);
        } else {
          ((ImageView) view).setImageResource(resId);
        }
        return true;
      }
      return false;
    }

    @Override public int describeContents() {
      return 0;
    }

    /**
     * The fields are written as resId then sampleSize; the Parcel constructor reads them in that
     * same order.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(resId);
      dest.writeInt(sampleSize);
    }

    public ImageResource(Parcel in) {
      resId = in.readInt();
      sampleSize = in.readInt();
    }

    public static final Creator<ImageResource> CREATOR = new Creator<ImageResource>() {
      @Override public ImageResource createFromParcel(Parcel source) {
        return new ImageResource(source);
      }

      @Override public ImageResource[] newArray(int size) {
        return new ImageResource[size];
      }
    };
  }
}
