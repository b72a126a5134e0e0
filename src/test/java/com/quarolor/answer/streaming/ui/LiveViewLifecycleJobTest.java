/*
 * Drives LiveStreamActivity through its lifecycle with an ActivityController under Robolectric,
 * against HostApp's backend and media peer. The jobs are turning the lights on and off from the
 * device options, finishing the session with its analytics event when the app goes to the
 * background, starting a new session on return, and retrying on its own when the camera hangs up.
 * open keeps the controller so a test can pause, stop and restart the same activity. live() is the
 * readiness check openLive waits for. count and loggedEvent read what reached the backend log and
 * the in-memory analytics log.
 */
package com.quarolor.answer.streaming.ui;

import static app.devices.dashboard.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import app.devices.dashboard.Screens;
import app.helpers.AppExtensionsKt;
import app.livestream.LiveViewSession;
import app.logging.LogEntry;
import app.logging.LogSink;
import app.logging.Logger2;
import app.logging.memory.MemorySink;
import app.media.session.NativeMediaSession;
import app.ui.binding.LiveStreamBinding;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.app.App;
import com.quarolor.answer.device.LiveViewActionsManager;
import com.quarolor.nativestreaming.livestream.LiveViewFinishReason;
import com.quarolor.nativestreaming.livestream.LiveViewStartedFrom;
import io.reactivex.observers.TestObserver;
import java.io.File;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import stubserver.MediaPeer;

/** Live view jobs beside opening it: lights, background and resume with the finished event, auto-retry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class LiveViewLifecycleJobTest {

    private static final long DRIVEWAY = 2001L; // hp_cam_v1: siren and lights

    private File trustStore;
    /**
     * Kept so a test can move the same activity through pause, stop, restart, start and resume.
     */
    private ActivityController<LiveStreamActivity> controller;
    private LiveStreamActivity activity;

    @Before
    public void signInAndTrustTheMediaPeer() throws Exception {
        Screens.storeSession();
        trustStore = HostApp.trust(HostApp.backend);
    }

    @After
    public void forgetTrustStore() {
        HostApp.forgetTrust(trustStore);
    }

    /** Starts the screen with the intent MainActivity builds for DashboardAction.LiveViewRequested, keeping its lifecycle. */
    private void open(long deviceId) {
        Intent intent = new Intent(App.instance, LiveStreamActivity.class).putExtra("device_id", deviceId)
                .putExtra("started_from", LiveViewStartedFrom.DeviceList);
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs the work those steps posted before the test reads the view model.
        controller = Robolectric.buildActivity(LiveStreamActivity.class, intent).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean live() {
        // True only when the stream state counts as streaming and the renderer exists with a csd-1
        // buffer in its format.
        return AppExtensionsKt.isStreaming(activity.getViewModel().liveStream.liveStreamState.getValue())
                && activity.videoRenderer != null && activity.videoRenderer.format.getByteBuffer("csd-1") != null;
    }

    private LiveStreamBinding openLive(long deviceId) throws Exception {
        open(deviceId);
        assertTrue("streaming: " + activity.getViewModel().liveStream.liveStreamState.getValue() + " "
                + HostApp.backend.requestLog() + " " + HostApp.backend.mediaPeer().requests(), await(this::live));
        return activity.getBinding();
    }

    private NativeMediaSession session() {
        return (NativeMediaSession) activity.getViewModel().liveStream.mediaSession.getValue();
    }

    private MediaPeer.Call peerCall() {
        return HostApp.backend.mediaPeer().call(session().sipMessenger.sessionId);
    }

    private long count(String request) {
        // Matches by prefix: a prefix without a status counts every attempt, one ending in " 200"
        // or " 204" counts only those answers.
        return HostApp.backend.requestLog().stream().filter(r -> r.startsWith(request)).count();
    }

    /** The props of the last dispatched analytics event of this name, as the app's memory log sink holds it. */
    private static JSONObject loggedEvent(String name) throws Exception {
        // Every match overwrites found, so the last one logged wins; null means no memory sink
        // held the event.
        JSONObject found = null;
        for (LogSink sink : Logger2.sinks) {
            if (sink instanceof MemorySink) {
                MemorySink memory = (MemorySink) sink;
                // Holds the lock on entries so writeIndex, size and buffer are read together while
                // the app may still be logging.
                synchronized (memory.entries) {
                    int capacity = memory.entries.capacity;
                    for (int i = 0; i < memory.entries.size; i++) { // oldest first
                        // The oldest slot is writeIndex minus size, and adding capacity keeps the
                        // value non-negative before the modulo: with capacity 8, writeIndex 2 and
                        // size 5, the loop reads slots 5, 6, 7, 0, 1.
                        LogEntry entry = (LogEntry) memory.entries.buffer[(memory.entries.writeIndex - memory.entries.size + i + capacity) % capacity];
                        if (entry != null && "AnalyticsServices".equals(entry.tag)) {
                            // Each entry's json holds an id_tag object carrying the event name and
                            // its props.
                            JSONObject tag = new JSONObject(entry.json).getJSONObject("id_tag");
                            if (name.equals(tag.optString("event"))) {
                                found = tag.getJSONObject("props");
                            }
                        }
                    }
                }
            }
        }
        return found;
    }

    @Test(timeout = 120000)
    public void lightsFromTheDeviceOptionsGoPendingThenOn() throws Exception {
        LiveStreamBinding binding = openLive(DRIVEWAY);
        assertTrue(await(() -> binding.speakerButton.isShown()));
        binding.speakerButton.performClick(); // siren and lights
        assertTrue(await(() -> binding.bottomControls.isShown()));
        binding.controlsBar.deviceOptions.expandButton.performClick();
        assertTrue(await(() -> binding.controlsBar.deviceOptions.lightButton.isShown()));
        LiveViewActionsManager actions = activity.getViewModel().actionsState.getValue().liveViewActions;
        // Subscribed before the tap so every lights state from then on is recorded.
        TestObserver<LiveViewActionsManager.LightsState> states = actions.lightsStateSubject.test();
        binding.controlsBar.deviceOptions.lightButton.performClick();
        assertTrue(HostApp.backend.requestLog().toString(),
                await(() -> count("PUT /doorbots/" + DRIVEWAY + "/floodlight_light_on 204") == 1));
        assertTrue(states.values().toString(), await(() -> actions.lightsState == LiveViewActionsManager.LightsState.ON && !actions.lightsUpdating));
        // pending while the request ran, then on; the button takes taps again
        assertEquals(LiveViewActionsManager.LightsState.ON_PENDING, states.values().get(states.values().size() - 2));
        // The backend's own device record must now have the light on.
        assertTrue(HostApp.backend.state().devices.get(DRIVEWAY).lightOn);
        assertTrue(await(() -> binding.controlsBar.deviceOptions.lightButton.isClickable()));
        binding.controlsBar.deviceOptions.lightButton.performClick(); // and off again
        assertTrue(HostApp.backend.requestLog().toString(),
                await(() -> count("PUT /doorbots/" + DRIVEWAY + "/floodlight_light_off 204") == 1));
        assertTrue(await(() -> actions.lightsState == LiveViewActionsManager.LightsState.OFF));
        assertTrue(states.values().contains(LiveViewActionsManager.LightsState.OFF_PENDING));
    }

    @Test(timeout = 120000)
    public void backgroundFinishesWithItsEventAndResumeRestarts() throws Exception {
        openLive(DRIVEWAY);
        LiveViewSession first = activity.getViewModel().liveStream;
        MediaPeer.Call call = peerCall();
        // Pause then stop is the app going to the background: the call must end with BYE and the
        // first session must record AppWentToBackground.
        controller.pause().stop();
        assertTrue("BYE reached the media peer", await(() -> call.ended));
        assertEquals(LiveViewFinishReason.AppWentToBackground, first.finishReason);
        // The props of the finished event must carry the version, the reason, the origin, and
        // nonzero video packet and byte counts.
        JSONObject finished = loggedEvent("Live View.finished");
        assertNotNull("Live View.finished dispatched", finished);
        assertEquals("3.0", finished.getString("Version"));
        assertEquals("appWentToBackground", finished.getString("LiveViewFinishedReason"));
        assertEquals("deviceList", finished.getString("LiveViewStartedFrom"));
        assertTrue(finished.toString(), finished.getLong("VideoPacketsReceived") > 0);
        assertTrue(finished.toString(), finished.getLong("VideoBytesReceived") > 0);
        // Counts live_view POSTs before resuming, so exactly one more can be required.
        long posts = count("POST /doorbots/" + DRIVEWAY + "/live_view");
        // Returning must build a new LiveViewSession, not reuse the finished one, and stream
        // again.
        controller.restart().start().resume(); // back to the app: a new session
        assertTrue("streaming again " + HostApp.backend.requestLog(), await(() -> activity.getViewModel().liveStream != first && live()));
        assertNotSame(first, activity.getViewModel().liveStream);
        assertEquals(posts + 1, count("POST /doorbots/" + DRIVEWAY + "/live_view"));
        controller.pause().stop();
        // loggedEvent throws checked exceptions, so the lambda rethrows them unchecked; after the
        // second background the last finished event must report backgroundResumption as its
        // origin.
        assertTrue(await(() -> {
            try {
                JSONObject again = loggedEvent("Live View.finished");
                return "backgroundResumption".equals(again.optString("LiveViewStartedFrom"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    @Test(timeout = 120000)
    public void theCameraHangingUpIsRetriedWithoutTheUser() throws Exception {
        openLive(DRIVEWAY);
        LiveViewSession session = activity.getViewModel().liveStream;
        MediaPeer.Call call = peerCall();
        // Counts successful live_view POSTs before the hang up, so the retry shows as exactly one
        // more.
        long posts = count("POST /doorbots/" + DRIVEWAY + "/live_view 200");
        // Ends the call from the peer's side.
        call.hangUp(); // the camera side sends BYE: a Connecting error, which the retry policy restarts
        assertTrue(HostApp.backend.requestLog().toString(),
                await(() -> count("POST /doorbots/" + DRIVEWAY + "/live_view 200") == posts + 1));
        // Live again on a new peer call object.
        assertTrue("streaming again", await(() -> live() && peerCall() != call));
        // The retry happens inside the same LiveViewSession, which keeps a null finish reason.
        assertEquals("the same session, not finished", session, activity.getViewModel().liveStream);
        assertEquals(null, session.finishReason);
    }

}
