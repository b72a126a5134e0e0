/*
 * Builds notifications with RichNotificationFactory for different face-crop and frame combinations
 * and checks which layout each one uses. The factory keeps a count in
 * RichNotificationPrefsStorage, and that count carries across calls within a test. The first 20
 * frame notifications therefore get the hint layout and the 21st gets the plain frame layout. When
 * a face crop is present it takes the content view and the frame goes into the big picture.
 */
package app.notification.rich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import androidx.core.app.NotificationCompat;
import app.push.event.ApsData;
import app.push.event.PushData;
import app.push.event.PushDingInfo;
import com.quarolor.answer.R;
import com.quarolor.pn_parser.PushAction;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Apply images and hint counter: rich images go into the notification, with the tip on the first 20 only. */
@RunWith(RobolectricTestRunner.class)
public class RichNotificationFactoryTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The factory and its storage last for the whole test instance, so the hint count grows with
     * each notify call.
     */
    private final RichNotificationFactory factory = new RichNotificationFactory(context, new RichNotificationPrefsStorage(context));
    private final PushData push = new PushData(new PushDingInfo(7, 1001, "loc", null, "url", null, null, null, null, null, null),
            new ApsData("There is someone at your Front Door"), PushAction.DING, "ding");
    /**
     * A 4x4 bitmap is passed wherever an image counts as loaded; null means that image is absent.
     */
    private final Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

    private Notification notify(Bitmap face, Bitmap frame) {
        // The channel id is the same string the app uses for its ring channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ring notification channel");
        builder.setSmallIcon(android.R.drawable.ic_dialog_info);
        factory.applyRichImages(builder, push, face, frame);
        return builder.build();
    }

    @Test
    public void theTipShowsOnTheFirstTwentyFrameNotificationsOnly() {
        for (int i = 0; i < 20; i++) {
            // Twenty frame-only notifications in a row must all show the hint layout, each one
            // adding to the count.
            assertEquals("notification " + i, R.layout.rich_notification_frame_hint, notify(null, image).contentView.getLayoutId());
        }
        Notification later = notify(null, image);
        // The 21st notification has used up the count, so both the collapsed and the expanded
        // views fall back to the frame layout.
        assertEquals(R.layout.rich_notification_frame, later.contentView.getLayoutId());
        assertEquals(R.layout.rich_notification_frame, later.bigContentView.getLayoutId());
    }

    @Test
    public void aFaceCropTakesTheViewAndTheFrameTheBigPicture() {
        Notification both = notify(image, image);
        // With both images the face layout with the hint is used, and the frame appears as the big
        // picture.
        assertEquals(R.layout.rich_notification_face_hint, both.contentView.getLayoutId());
        assertTrue(both.extras.containsKey(NotificationCompat.EXTRA_PICTURE));

        // Passing only a face crop gives the face layout without the hint.
        assertEquals("a lone face crop never shows the tip", R.layout.rich_notification_face, notify(image, null).contentView.getLayoutId());
    }
}
