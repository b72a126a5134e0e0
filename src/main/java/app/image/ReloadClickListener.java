/*
 * Click handler that reads the ImageLoading the ImageView holds now and loads its placeholder into
 * that view again. With no ImageLoading set, a click does nothing.
 */
package app.image;

import android.view.View;

import com.quarolor.android.safe.image.ImageView;

/**
 * Click listener which loads the image of an [ImageView] again
 */
public final class ReloadClickListener implements View.OnClickListener {

    public final ImageView target;

    public ReloadClickListener(ImageView target) {
        this.target = target;
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public final void onClick(View v) {
        ImageLoading it = target.getImageLoading();
        if (it != null) {
            it.loadPlaceholder(target);
        }
    }
}
