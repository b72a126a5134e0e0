/*
 * Shows an Android drawable resource, named by an int id, in an ImageView, and lets that id be
 * sent through a Parcel. loadImage resolves the id with the view's own context and hands the
 * drawable to the view, with an event before and after; loadPlaceholder takes the same path with
 * no callback. The id is written to the parcel as one int, and the creator reads it back.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarolor.android.safe.image.ImageView;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DrawableImage implements ImageLoading {

    public static final Parcelable.Creator<DrawableImage> CREATOR = new DrawableImageCreator();
    public final int resId;

    public DrawableImage(int resId) {
        this.resId = resId;
    }

    @Override
    public void loadImage(@NonNull ImageView target, @Nullable Function1<? super ImageLoadEvent, Unit> onEvent) {
        // A non-null onEvent gets LoadStart before LoadEnd, and
        // LoadEnd arrives even when no drawable is found. LoadFailed is never sent.
        if (onEvent != null) {
            onEvent.invoke(ImageLoadEvent.LoadStart.INSTANCE);
        }

        Context context = target.getContext();
        // AppCompatResources resolves the id with the target's context. When it returns null,
        // setDrawable is skipped and this code leaves the view unchanged.
        Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, this.resId);
        if (drawable != null) {
            target.setDrawable(drawable);
        }

        if (onEvent != null) {
            onEvent.invoke(ImageLoadEvent.LoadEnd.INSTANCE);
        }
    }

    @Override
    public void loadPlaceholder(@NonNull ImageView target) {
        // A null callback makes loadImage skip both of its event steps.
        this.loadImage(target, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void clear(@NonNull ImageView target) {
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeInt(resId);
    }

    public static final class DrawableImageCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            // Reads the single int that writeToParcel wrote; any added field must be written and
            // read in the same order.
            return new DrawableImage(in.readInt());
        }

        @Override
        public Object[] newArray(int size) {
            return new DrawableImage[size];
        }
    }
}
