/*
 * Parses the stub's FCM data maps, the "gcmData" JSON of a ring or motion, into PushData and
 * checks the fields. The checks cover where to stream, rich-push detection, the tracking id, and a
 * round trip through a Parcel. Maps without gcmData, or with gcmData but no ding, must throw. Each
 * test starts and stops its own stub.
 */
package app.push.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;
import app.helpers.AppExtensionsKt;
import com.google.gson.Gson;
import com.quarolor.pn_parser.PushAction;
import com.quarolor.pn_parser.StreamingProtocol;
import java.util.Collections;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.BackendStub;

/** Receive FCM data push: the "gcmData" JSON of a ring or motion becomes PushData, as FcmPushManager parses it. */
@RunWith(RobolectricTestRunner.class)
public class PushParsingTest {

    private BackendStub stub;

    @Before
    public void start() throws Exception {
        stub = BackendStub.start(0);
    }

    @After
    public void stop() {
        stub.stop();
    }

    @Test
    public void aRingPushCarriesTheDingAndWhereToStreamIt() {
        // ring registers a ding for the device and returns its id; pushData builds the data map
        // for that ding.
        long dingId = stub.ring(1001);
        PushData push = AppExtensionsKt.parsePushNotification(stub.pushData(dingId), new Gson());

        assertEquals(dingId, push.ding.dingId);
        assertEquals(1001, push.ding.deviceId);
        assertEquals(PushAction.DING, push.action);
        assertEquals("ding", push.subType);
        assertEquals("There is someone at your Front Door", push.aps.notificationMsg);
        assertEquals(StreamingProtocol.SIP, push.ding.streamingProtocol);
        // The streaming data points at the stub's media peer, so a later call can connect to that
        // port.
        assertEquals(stub.mediaPeer().port(), (int) push.ding.streamingData.sipServerTlsPort);
        assertEquals("127.0.0.1", push.ding.streamingData.sipServerIp);
        assertTrue(AppExtensionsKt.isRichPush(push));
        // The tracking id joins the ding id, action, type, detection type and rich flag; for ding
        // id 5 it would be "5_action=DING_type=ding_detection=null_isRN=true".
        assertEquals(dingId + "_action=DING_type=ding_detection=null_isRN=true", AppExtensionsKt.getTrackingId(push));

        Parcel parcel = Parcel.obtain();
        push.writeToParcel(parcel, 0);
        // Rewinding is needed before reading; otherwise createFromParcel would start at the end of
        // the written data.
        parcel.setDataPosition(0);
        assertEquals("the push survives the notification intent", push, PushData.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    @Test
    public void aPersonMotionPushIsAMotionWithItsDetectionType() {
        // The second argument to motion makes this a person detection, which shows up as type
        // "human" with personDetected true.
        PushData push = AppExtensionsKt.parsePushNotification(stub.pushData(stub.motion(2001, true)), new Gson());

        assertEquals(PushAction.MOTION, push.action);
        assertEquals("human", push.ding.motionDetectionType);
        assertEquals(Boolean.TRUE, push.ding.personDetected);
    }

    @Test
    public void pushesWithoutDataOrDingAreRefused() {
        // The first map lacks the gcmData key; the second has gcmData with an action and aps but
        // no ding object.
        Map<String, String> noData = Collections.singletonMap("other", "{}");
        Map<String, String> noDing = Collections.singletonMap("gcmData",
                "{\"action\":\"com.quarolor.push.HANDLE_NEW_DING\",\"aps\":{\"alert\":\"x\"}}");
        for (Map<String, String> data : java.util.Arrays.asList(noData, noDing)) {
            try {
                AppExtensionsKt.parsePushNotification(data, new Gson());
                fail("refused: " + data);
            } catch (RuntimeException expected) {
            }
        }
    }
}
