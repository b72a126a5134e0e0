package app.image;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarolor.android.safe.image.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Interface which defines the loading functionality of the {@link ImageView}
 */
public interface ImageLoading extends Parcelable {

    /**
     * Load image before showing it to the [target].
     * Executes [onEvent] method when progress of loading change.
     *
     * @param target view which receives the image
     * @param onEvent executed when loading of image change
     */
    void loadImage(@NonNull ImageView target, @Nullable Function1<? super ImageLoadEvent, Unit> onEvent);

    /**
     * Loads the image into the target without reporting events
     */
    void loadPlaceholder(@NonNull ImageView target);

    /**
     * Called with the view that loses this loading.
     */
    void clear(@NonNull ImageView target);

    /** Events reported by {@code loadImage} */
    public abstract class ImageLoadEvent {
        /**
         * Each event type has one shared INSTANCE and carries no data.
         */
        public ImageLoadEvent() {}

        /**
         * The marker argument is ignored; the event subclasses use this constructor.
         */
        public ImageLoadEvent(DefaultConstructorMarker marker) {}

        /** Image has started to load */
        public static final class LoadStart extends ImageLoadEvent {
            /**
             * Shared instance, so handlers can compare by identity.
             */
            public static final LoadStart INSTANCE = new LoadStart();

            public LoadStart() {
                super(null);
            }
        }

        /** Image has ended loading */
        public static final class LoadEnd extends ImageLoadEvent {
            public static final LoadEnd INSTANCE = new LoadEnd();

            public LoadEnd() {
                super(null);
            }
        }

        /** Image has failed to load */
        public static final class LoadFailed extends ImageLoadEvent {
            public static final LoadFailed INSTANCE = new LoadFailed();

            public LoadFailed() {
                super(null);
            }
        }
    }

}
