/*
 * Describes an image that can be parceled and later applied to an ImageView. ResourceImageSource
 * holds a drawable resource id, an optional tint color resource and an animated flag. applyTo
 * picks one of three paths from those: create and start an animated vector drawable, load a tinted
 * drawable, or set the plain resource.
 */
package app.ui.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import app.helpers.AppExtensionsKt;
import app.ui2.DrawableTintKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

public interface ImageSource extends Parcelable {
    /**
     * Each implementation sets the view's image from its own fields.
     */
    void applyTo(ImageView imageView);

    final class ResourceImageSource implements ImageSource {
        public static final ResourceImageSourceCreator CREATOR = new ResourceImageSourceCreator(null);
        public final int drawableResId;
        // -1 when no tint is applied
        public final int tintResId;
        public final boolean animated;

        public ResourceImageSource(int drawableResId, int tintResId, boolean animated) {
            this.drawableResId = drawableResId;
            this.tintResId = tintResId;
            this.animated = animated;
        }

        // Bits 2 and 4 of the mask select the defaults for tint and animation
        public ResourceImageSource(int drawableResId, int tintResId, boolean animated, int mask) {
            this.drawableResId = drawableResId;
            this.tintResId = (mask & 2) != 0 ? -1 : tintResId;
            this.animated = (mask & 4) != 0 ? false : animated;
        }

        /**
         * Animated sources are built as AnimatedVectorDrawableCompat and started only after being
         * set on the view; if the resource cannot be created, the view is left unchanged.
         */
        public void applyTo(ImageView view) {
            if (this.animated) {
                AnimatedVectorDrawableCompat drawable = AnimatedVectorDrawableCompat.create(view.getContext(), this.drawableResId);
                if (drawable != null) {
                    if (this.tintResId != -1) {
                        Context context = view.getContext();
                        // The tinted result replaces the local reference, so the tinted drawable
                        // is the one that gets set and started.
                        drawable = DrawableTintKt.tintDrawable(drawable, context, this.tintResId);
                    }
                    view.setImageDrawable(drawable);
                    drawable.start();
                }
            } else if (this.tintResId != -1) {
                Context context = view.getContext();
                // tintResId names a color resource and is resolved with Context.getColor before
                // tinting; a null result from the helper leaves the view unchanged.
                Drawable drawable = AppExtensionsKt.getTintedDrawable(context, this.drawableResId, context.getColor(this.tintResId));
                if (drawable != null) {
                    view.setImageDrawable(drawable);
                }
            } else {
                view.setImageResource(this.drawableResId);
            }
        }

        /**
         * Writes three ints in the order createFromParcel reads them; the -1 no-tint marker is
         * written as is.
         */
        public void writeToParcel(Parcel dest, int i) {
            dest.writeInt(this.drawableResId);
            dest.writeInt(this.tintResId);
            dest.writeInt(this.animated ? 1 : 0);
        }

        public int describeContents() {
            return 0;
        }

        public static final class ResourceImageSourceCreator implements Parcelable.Creator {
            public ResourceImageSourceCreator(DefaultConstructorMarker defaultConstructorMarker) {
            }

            public Object createFromParcel(Parcel parcel) {
                int drawableResId = parcel.readInt();
                int tintResId = parcel.readInt();
                // Only 1 reads as true, matching the 1 or 0 that writeToParcel writes.
                boolean animated = parcel.readInt() == 1;
                return new ResourceImageSource(drawableResId, tintResId, animated);
            }

            public Object[] newArray(int i) {
                return new ResourceImageSource[i];
            }
        }
    }
}
