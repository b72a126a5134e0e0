/*
 * Result of a preview load: the shared Expired or Missing singleton for a stale or absent preview,
 * or a Loaded instance carrying the bitmap with the timestamp and ding id saved alongside it.
 */
package app.livepreview;

import android.graphics.Bitmap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class LivePreviewState {
    public LivePreviewState() {}

    public LivePreviewState(DefaultConstructorMarker marker) {}

    public static final class Expired extends LivePreviewState {
        public static final LivePreviewState.Expired INSTANCE = new LivePreviewState.Expired();

        public Expired() {
            super(null);
        }
    }

    public static final class Missing extends LivePreviewState {
        public static final LivePreviewState.Missing INSTANCE = new LivePreviewState.Missing();

        public Missing() {
            super(null);
        }
    }

    public static final class Loaded extends LivePreviewState {
        public final Bitmap image;
        public final long timestamp;
        public final long dingId;

        /**
         * timestamp is the clock time in milliseconds when the preview was saved, as read back
         * from preferences.
         */
        public Loaded(Bitmap image, long timestamp, long dingId) {
            super(null);
            this.image = image;
            this.timestamp = timestamp;
            this.dingId = dingId;
        }
    }
}
