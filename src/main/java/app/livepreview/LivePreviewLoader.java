/*
 * Reads a device's cached preview. The saved timestamp and ding id come from shared preferences,
 * and the PNG file is opened only when both exist and the image is younger than EXPIRY_MILLIS. The
 * result is Missing, Expired or Loaded; if the file cannot be opened, call() throws.
 */
package app.livepreview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.logging.Logger2;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Loads a bitmap
 */
public final class LivePreviewLoader<V> implements Callable {
    public final LivePreviewManager manager;
    public final long deviceId;

    @Override
    public Object call() throws IOException {
        LivePreviewManager manager = this.manager;
        long deviceId = this.deviceId;
        // Keys are the device id plus a suffix; for example, device 42 uses "42_timestamp". The
        // value -1 marks an absent entry.
        long timestamp = manager.sharedPreferences.getLong(deviceId + "_timestamp", -1L);
        long dingId = manager.sharedPreferences.getLong(deviceId + "_dingId", -1L);
        LivePreviewState state;
        if (timestamp != -1L && dingId != -1L) {
            String imageFileName = deviceId + "_preview.png";
            long timeElapsed = manager.clock.millis() - timestamp;
            // Saved at 1,000,000 ms and read at 1,600,000 ms gives 600,000 ms elapsed, which
            // equals the limit, so the image counts as expired.
            if (timeElapsed >= LivePreviewManager.EXPIRY_MILLIS) {
                // Only the file is deleted; the preference entries stay, so later loads keep
                // taking this branch until a new save.
                manager.context.deleteFile(imageFileName);
                Logger2.debug("LivePreviewManager", "image expired, deleted");
                state = LivePreviewState.Expired.INSTANCE;
            } else {
                FileInputStream input = manager.context.openFileInput(imageFileName);
                LivePreviewState.Loaded loaded;
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(input);
                    Logger2.debug("LivePreviewManager", "bitmap returned, timeElapsed: " + timeElapsed);
                    loaded = new LivePreviewState.Loaded(bitmap, timestamp, dingId);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        // Closes the stream on failure and attaches any close error to e as
                        // suppressed.
                        kotlin.io.CloseableKt.closeFinally(input, e);
                    }
                }
                kotlin.io.CloseableKt.closeFinally(input, null);
                state = loaded;
            }
        } else {
            Logger2.debug("LivePreviewManager", "Live Preview for this device does not exist");
            state = LivePreviewState.Missing.INSTANCE;
        }
        return state;
    }

    public LivePreviewLoader(LivePreviewManager manager, long deviceId) {
        this.manager = manager;
        this.deviceId = deviceId;
    }
}
