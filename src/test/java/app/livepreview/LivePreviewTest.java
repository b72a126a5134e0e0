/*
 * Checks how long a saved preview frame stays loadable. A frame is saved through one manager, then
 * read back through managers whose clocks are frozen at later instants. All the managers share the
 * "LivePreview" preferences and the app's files directory, so each one sees what the earlier one
 * stored.
 */
package app.livepreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import java.io.File;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Live preview cache: a saved frame is shown for 10 minutes, then it expires and its file goes. */
@RunWith(RobolectricTestRunner.class)
public class LivePreviewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a new manager on the same preferences, frozen at the given epoch
     * millisecond, so one test can move through time by building another manager.
     */
    private LivePreviewManager managerAt(long millis) {
        return new LivePreviewManager(context, context.getSharedPreferences("LivePreview", 0),
                Clock.fixed(Instant.ofEpochMilli(millis), ZoneOffset.UTC));
    }

    @Test
    public void aSavedFrameLoadsUntilItExpires() throws Exception {
        // Stores frame 1001 with dingId 77 and an 8x8 bitmap, stamped with the frozen time
        // 1_000_000.
        new LivePreviewSaver<>(managerAt(1_000_000), 1001, 77, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).call();

        // 1_599_999 is 599_999 ms after the save, one millisecond inside the 600_000 ms (ten
        // minute) window, so the entry still loads with its original stamp and dingId.
        LivePreviewState.Loaded loaded = (LivePreviewState.Loaded) new LivePreviewLoader<>(managerAt(1_599_999), 1001).call();
        assertEquals(1_000_000, loaded.timestamp);
        assertEquals(77, loaded.dingId);

        // At 1_600_000 exactly 600_000 ms have passed; the boundary counts as expired, and that
        // load also deletes the frame's file.
        assertSame(LivePreviewState.Expired.INSTANCE, new LivePreviewLoader<>(managerAt(1_600_000), 1001).call());
        assertFalse(new File(context.getFilesDir(), "1001_preview.png").exists());
        // An id that was never saved gives Missing rather than Expired, even at the same instant.
        assertSame(LivePreviewState.Missing.INSTANCE, new LivePreviewLoader<>(managerAt(1_600_000), 2002).call());
    }
}
