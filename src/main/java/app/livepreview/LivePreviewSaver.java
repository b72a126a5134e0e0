/*
 * Stores a device's preview. The bitmap is written as PNG to an app-private file, and then the
 * current clock time and the ding id go into preferences under the same device-keyed names that
 * LivePreviewLoader reads.
 */
package app.livepreview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Saves a bitmap
 */
public final class LivePreviewSaver<V> implements Callable<Object> {
    public final LivePreviewManager manager;
    public final long deviceId;
    public final long dingId;
    public final Bitmap bitmap;

    @Override
    public Object call() throws IOException {
        LivePreviewManager manager = this.manager;
        long deviceId = this.deviceId;
        long dingId = this.dingId;
        Bitmap bitmap = this.bitmap;
        // write the bitmap to the file system
        FileOutputStream output = manager.context.openFileOutput(deviceId + "_preview.png", Context.MODE_PRIVATE);
        try {
            // PNG is lossless, so compress ignores the quality value 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                kotlin.io.CloseableKt.closeFinally(output, e);
            }
        }
        kotlin.io.CloseableKt.closeFinally(output, null);
        // write new values for live preview timestamp and ding_id
        SharedPreferences.Editor editor = manager.sharedPreferences.edit();
        editor.putLong(deviceId + "_timestamp", manager.clock.millis());
        editor.putLong(deviceId + "_dingId", dingId);
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background, so a load right after this sees the new values.
        editor.apply();
        return Unit.INSTANCE;
    }

    public LivePreviewSaver(LivePreviewManager manager, long deviceId, long dingId, Bitmap bitmap) {
        this.manager = manager;
        this.deviceId = deviceId;
        this.dingId = dingId;
        this.bitmap = bitmap;
    }
}
