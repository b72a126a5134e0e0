/*
 * Observable property for an ImageView's ImageLoading. Each time a non-null value is assigned, it
 * loads that value's placeholder into the target; assigning null leaves the view alone.
 */
package app.image;

import com.quarolor.android.safe.image.ImageView;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class ImageLoadingDelegate extends ObservableProperty<ImageLoading> {

    public final ImageView target;

    public ImageLoadingDelegate(Object initial, Object value, ImageView target) {
        // The start value is always null, whatever initial and value hold, so construction loads
        // nothing.
        super(null);

        this.target = target;
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public void afterChange(KProperty<?> property, ImageLoading oldValue, ImageLoading newValue) {
        if (newValue != null) {
            newValue.loadPlaceholder(target);
        }
    }
}
