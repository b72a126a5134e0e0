/*
 * Runs LiveStreamActivity end to end under Robolectric against HostApp's backend and media peer.
 * Before each test the user is signed in and the media peer's certificate is trusted through a
 * trust store file, which is removed afterwards. Most tests start with openLive, which opens the
 * screen for device 2001 and waits until video is live, then drive one job through the views and
 * check what reached the backend, the peer or the view model. session() and peerCall() read the
 * current NativeMediaSession and find the peer's side of it by SIP session id, so they work only
 * after openLive. Each test has a 120-second timeout because the tests wait on asynchronous work.
 */
package com.quarolor.answer.streaming.ui;

import static app.devices.dashboard.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.devices.dashboard.Screens;
import app.helpers.AppExtensionsKt;
import app.media.session.NativeMediaSession;
import app.ui.binding.LiveStreamBinding;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.app.App;
import com.quarolor.nativestreaming.livestream.LiveViewFinishReason;
import com.quarolor.nativestreaming.livestream.LiveViewStartedFrom;
import com.quarolor.nativestreaming.view.ZoomableTextureView;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubserver.MediaPeer;

/** Live view jobs: the screen the device list opens, run against the backend and media stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class LiveViewJobTest {

    /**
     * Device id used both in the intent and in the request paths the backend log is checked for.
     */
    private static final long DRIVEWAY = 2001L; // hp_cam_v1: siren and lights

    /**
     * Created from HostApp.backend before each test and handed to forgetTrust after it.
     */
    private File trustStore;
    /**
     * Set by openLive or by the offline test; session() and peerCall() read the view model through
     * it.
     */
    private LiveStreamActivity activity;

    @Before
    public void signInAndTrustTheMediaPeer() throws Exception {
        // Puts a signed-in session in place so the screen can call the backend.
        Screens.storeSession();
        trustStore = HostApp.trust(HostApp.backend);
    }

    @After
    public void forgetTrustStore() {
        HostApp.forgetTrust(trustStore);
    }

    /** Opens the screen with the intent MainActivity builds for DashboardAction.LiveViewRequested and waits for live video. */
    private LiveStreamBinding openLive() throws Exception {
        // The started_from extra is the value the finished analytics event reports as its origin.
        Intent intent = new Intent(App.instance, LiveStreamActivity.class).putExtra("device_id", DRIVEWAY)
                .putExtra("started_from", LiveViewStartedFrom.DeviceList);
        activity = (LiveStreamActivity) HostApp.launch(intent);
        // Live needs three things at once: the stream state counts as streaming, the renderer
        // exists, and its format has a csd-1 buffer, so decoder configuration has arrived and not
        // only a state change.
        boolean live = await(() -> AppExtensionsKt.isStreaming(activity.getViewModel().liveStream.liveStreamState.getValue())
                && activity.videoRenderer != null && activity.videoRenderer.format.getByteBuffer("csd-1") != null);
        // The failure message gathers the state, the frame count (or "-" while there is no
        // session), the backend request log and the peer's requests, so a stalled start shows
        // where it stopped.
        assertTrue("streaming: " + activity.getViewModel().liveStream.liveStreamState.getValue() + " frames "
                + (session() == null ? "-" : session().analytics.frameCount) + " " + HostApp.backend.requestLog() + " "
                + HostApp.backend.mediaPeer().requests(), live);
        return activity.getBinding();
    }

    private NativeMediaSession session() {
        return (NativeMediaSession) activity.getViewModel().liveStream.mediaSession.getValue();
    }

    private MediaPeer.Call peerCall() {
        // Finds the peer's record of the current call by the SIP session id; session() must not be
        // null, so call this only after openLive.
        return HostApp.backend.mediaPeer().call(session().sipMessenger.sessionId);
    }

    @Test(timeout = 120000)
    public void opensFromTheDeviceListAndFeedsTheVideoToTheDecoder() throws Exception {
        LiveStreamBinding binding = openLive();
        // Backend log entries read as "METHOD path status", so a 200 on the live_view POST shows
        // the backend accepted the session request.
        assertTrue(HostApp.backend.requestLog().toString(), HostApp.backend.requestLog().contains("POST /doorbots/" + DRIVEWAY + "/live_view 200"));
        // The first request the peer saw must be the SIP INVITE that starts the call.
        assertTrue(HostApp.backend.mediaPeer().requests().get(0).startsWith("INVITE sip:"));
        // SPS and PPS configure the decoder format the renderer hands to MediaCodec, and NAL units keep coming
        assertNotNull(activity.videoRenderer.format.getByteBuffer("csd-0"));
        // The phone's part: the laid-out video view gets its surface, and the renderer starts the decoder on it.
        android.graphics.SurfaceTexture surface = new android.graphics.SurfaceTexture(0);
        // The listener is then called directly with a 1280x720 size, as the system would when the
        // view's surface becomes available.
        binding.textureView.setSurfaceTexture(surface);
        binding.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 1280, 720);
        assertTrue("the decoder runs", await(() -> activity.videoRenderer.codec != null && activity.videoRenderer.started));
        // The TestSubscriber records NAL units only from this point on, so more than 10 shows the
        // stream keeps flowing after the decoder started.
        io.reactivex.subscribers.TestSubscriber<?> nalUnits = session().pipe.nalUnit.test();
        assertTrue(await(() -> nalUnits.values().size() > 10));
        assertNotNull("audio renderer attached", activity.mediaSessionController);
        // live: the preview is gone, hang up and speaker are offered
        assertFalse(binding.videoIcon.isShown());
        assertTrue(binding.videoButton.isShown());
        assertTrue(binding.snapshotButton.isShown());
    }

    @Test(timeout = 120000)
    public void panTiltStepsGoToTheCameraAsSipMessages() throws Exception {
        // The app's own local switch for the streaming device status, and a device with a streaming endpoint.
        App.instance.getSharedPreferences("PreferenceStorage", 0).edit().putBoolean("is_penguin_local_flag_enabled", true).commit();
        // The flag is written with commit(), which writes at once, before the screen opens, so the
        // screen sees it from the start.
        LiveStreamBinding binding = openLive();
        MediaPeer.Call call = peerCall();
        // The test takes a visible closeButton as the pan/tilt panel being up; clicking it must
        // produce a SIP message containing PTZ.Tilt.Step on the peer's call.
        assertTrue("the pan/tilt panel", await(() -> binding.closeButton.isShown()));
        binding.closeButton.performClick(); // tilt up
        assertTrue(call.messages.toString(), await(() -> call.messages.toString().contains("PTZ.Tilt.Step")));
    }

    @Test(timeout = 120000)
    public void aDingsPreRollClipPlaysInThePictureInPicture() throws Exception {
        // The clip URL is set on the backend's device record before the screen opens, so the
        // device data the app fetches carries it; the pip VideoView's URI is then read through its
        // Robolectric shadow.
        String clip = HostApp.backend.baseUrl() + "preroll/" + DRIVEWAY + ".mp4";
        HostApp.backend.state().devices.get(DRIVEWAY).preRollUrl = clip;
        LiveStreamBinding binding = openLive();
        assertTrue("the pre-roll clip in the picture-in-picture",
                await(() -> clip.equals(shadowOf(binding.pip.videoView).getVideoURIString())));
    }

    @Test(timeout = 120000)
    public void theDeviceListOffersTheLiveViewForRatingOnReturn() throws Exception {
        openLive();
        // The live session's analytics uuid is the report id that the feedback screen must
        // receive.
        String reportId = activity.getViewModel().liveStream.analytics.uuid;
        activity.finish();
        // Back on the device list (the app opened again), the live view's report goes to the feedback prompt.
        android.app.Activity shown = HostApp.launchApp();
        // launchApp returns the activity shown when the app starts, which must be the feedback
        // screen carrying the report_id extra.
        assertEquals(com.quarolor.answer.feedback.LiveStreamFeedbackActivity.class, shown.getClass());
        assertEquals(reportId, shown.getIntent().getStringExtra("report_id"));
    }

    @Test(timeout = 120000)
    public void hangUpSendsByeAndClosesTheScreen() throws Exception {
        LiveStreamBinding binding = openLive();
        MediaPeer.Call call = peerCall();
        // videoButton hangs up: the peer must see the call end, the finish reason must be
        // HangupButtonPressed and the activity must be finishing.
        binding.videoButton.performClick();
        assertTrue("BYE reached the media peer", await(() -> call.ended));
        assertEquals(LiveViewFinishReason.HangupButtonPressed, activity.getViewModel().liveStream.finishReason);
        assertTrue(activity.isFinishing());
    }

    @Test(timeout = 120000)
    public void talkThenMuteAndSpeakerOff() throws Exception {
        // RECORD_AUDIO is granted before the screen opens, so the talk button can switch the
        // microphone on without a prompt.
        shadowOf(App.instance).grantPermissions("android.permission.RECORD_AUDIO");
        LiveStreamBinding binding = openLive();
        MediaPeer.Call call = peerCall();
        assertTrue(binding.audioButton.isShown());
        binding.audioButton.performClick(); // talk
        // The peer sets call.activated when talk is switched on; the endButton that follows
        // toggles the microphone.
        assertTrue("activated with INFO Signal=1", await(() -> call.activated));
        assertTrue(await(() -> binding.endButton.isShown()));
        assertEquals(Boolean.TRUE, session().micActivated.getValue());
        binding.endButton.performClick(); // microphone off
        assertTrue(await(() -> activity.getViewModel().micState.getValue() == LiveStreamViewModel.MicState.PASSIVE));
        // snapshotButton starts activated as the speaker control; turning it off must also leave
        // sessionActive FALSE.
        assertTrue(binding.snapshotButton.isActivated());
        binding.snapshotButton.performClick(); // speaker off
        assertTrue(await(() -> !binding.snapshotButton.isActivated()));
        assertEquals(Boolean.FALSE, session().sessionActive.getValue());
    }

    @Test(timeout = 120000)
    public void sirenFromTheDeviceOptionsAfterTheWarning() throws Exception {
        LiveStreamBinding binding = openLive();
        // speakerButton opens the bottom controls, whose device options must be expanded before
        // the siren button shows.
        assertTrue(await(() -> binding.speakerButton.isShown()));
        binding.speakerButton.performClick(); // siren and lights
        assertTrue(await(() -> binding.bottomControls.isShown()));
        binding.controlsBar.deviceOptions.expandButton.performClick();
        assertTrue(await(() -> binding.controlsBar.deviceOptions.sirenButton.isShown()));
        binding.controlsBar.deviceOptions.sirenButton.performClick();
        // the siren is off: the warning dialog (id 15) comes first
        assertTrue(await(() -> activity.getSupportFragmentManager().findFragmentByTag("DialogFragment#15") != null));
        // The view model must report the tap as InactiveSirenClicked, the event that leads to the
        // warning.
        assertEquals(LiveStreamViewModel.SirenEvent.InactiveSirenClicked.INSTANCE, activity.getViewModel().sirenEvents.getValue());
        // Calls the activity's confirm callback with id 15 and no payload, as the dialog's button
        // would; only then must a PUT siren_on answered with 204 appear.
        activity.onConfirm(15, null); // the dialog's Turn on
        assertTrue(HostApp.backend.requestLog().toString(),
                await(() -> HostApp.backend.requestLog().contains("PUT /doorbots/" + DRIVEWAY + "/siren_on 204")));
    }

    @Test(timeout = 120000)
    public void doubleTapZoomsTheVideo() throws Exception {
        LiveStreamBinding binding = openLive();
        ZoomableTextureView video = binding.textureView;
        // Lays the view out at 1080x1920 so touches at 500,500 fall inside it.
        video.layout(0, 0, 1080, 1920);
        float before = video.zoomController.scale;
        long t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart at the same point, each a down then an up 30 ms later; the event
        // times are set directly, so no real waiting is needed for the gesture to read as a double
        // tap.
        for (int i = 0; i < 2; i++) {
            video.dispatchTouchEvent(MotionEvent.obtain(t + i * 100, t + i * 100, MotionEvent.ACTION_DOWN, 500, 500, 0));
            video.dispatchTouchEvent(MotionEvent.obtain(t + i * 100, t + i * 100 + 30, MotionEvent.ACTION_UP, 500, 500, 0));
        }
        // Runs what the touch handling posted to the main looper before the scale is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("scale " + before + " -> " + video.zoomController.scale, video.zoomController.scale > before);
    }

    @Test(timeout = 120000)
    public void backClosesTheSessionAndTheScreen() throws Exception {
        openLive();
        MediaPeer.Call call = peerCall();
        // Back must end the call on the peer and record NavigatedToPreviousScreen as the finish
        // reason.
        activity.onBackPressed();
        assertTrue(await(() -> call.ended));
        assertEquals(LiveViewFinishReason.NavigatedToPreviousScreen, activity.getViewModel().liveStream.finishReason);
        assertTrue(activity.isFinishing());
    }

    @Test(timeout = 120000)
    public void anOfflineDeviceShowsTheErrorStatusAndItsButtonActs() throws Exception {
        // No wait for live video here: device 2002 is offline, so the screen shows the status
        // container with a title and a button instead.
        Intent intent = new Intent(App.instance, LiveStreamActivity.class).putExtra("device_id", 2002L) // Garden, offline
                .putExtra("started_from", LiveViewStartedFrom.DeviceList);
        activity = (LiveStreamActivity) HostApp.launch(intent);
        app.ui.binding.SmallButtonBindingBase status = activity.getBinding().statusContainer;
        assertTrue("status " + activity.getViewModel().liveStream.liveStreamState.getValue(),
                await(() -> status.titleView.isShown() && status.button.isShown()));
        String title = status.titleView.getText().toString();
        String button = status.button.getText().toString();
        // Counts live_view POSTs for 2002 before the click, so a retry can be told apart from the
        // first attempt.
        long posts = HostApp.backend.requestLog().stream().filter(r -> r.startsWith("POST /doorbots/2002/live_view")).count();
        status.button.performClick();
        // The button passes if it either started another activity or caused one more live_view
        // POST.
        boolean acted = await(() -> shadowOf(activity).peekNextStartedActivity() != null
                || HostApp.backend.requestLog().stream().filter(r -> r.startsWith("POST /doorbots/2002/live_view")).count() > posts);
        assertTrue(title + " / " + button + " " + HostApp.backend.requestLog(), acted);
        System.out.println("STATUS " + title + " / " + button + " -> " + shadowOf(activity).peekNextStartedActivity());
    }

    @Test(timeout = 120000)
    public void microphoneWithoutPermissionAsksAgainThenTalks() throws Exception {
        LiveStreamBinding binding = openLive();
        binding.audioButton.performClick(); // talk, with no RECORD_AUDIO yet: the mic stays off
        assertTrue(await(() -> binding.endButton.isShown()));
        // Without the permission the tap leaves micState DISABLED instead of activating the
        // microphone.
        assertEquals(LiveStreamViewModel.MicState.DISABLED, activity.getViewModel().micState.getValue());
        // asked before and declined once: Android offers the rationale, so the app asks again
        shadowOf(App.instance.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO", true);
        // With the rationale flag set, this tap must request RECORD_AUDIO again with request code
        // 4747.
        binding.endButton.performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(4747, request.requestCode);
        assertEquals("android.permission.RECORD_AUDIO", request.requestedPermissions[0]);
        shadowOf(App.instance).grantPermissions("android.permission.RECORD_AUDIO");
        // Result 0 is PackageManager.PERMISSION_GRANTED; feeding it back must end with
        // micActivated TRUE.
        activity.onRequestPermissionsResult(4747, request.requestedPermissions, new int[] {0});
        assertTrue(await(() -> Boolean.TRUE.equals(session().micActivated.getValue())));
    }
}
