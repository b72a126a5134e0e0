/*
 * Drives CallStatusViewModel through its two inputs, deviceState and isClientConnected, and reads
 * back the panel outputs it derives from them. Setup registers an always-on observer on every
 * output, so each setValue on an input is reflected in getValue straight after. The single test
 * walks Loading, FetchError, MediaError, Ready and Buffering in turn, and each later state must
 * overwrite what the earlier one showed.
 */
package app.streaming.pip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.Observer;
import app.call.SessionState;
import app.ding.DingError;
import app.livestream.MediaState;
import app.security.device.DeviceUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Status panel: the live state, connectivity and device name become the panel's title, message, button and warning. */
@RunWith(RobolectricTestRunner.class)
public class CallStatusViewModelTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CallStatusViewModel model;

    @Before
    public void observe() {
        // Both callbacks are no-ops, because no test here triggers them.
        Function0<Unit> none = () -> Unit.INSTANCE;
        model = new CallStatusViewModel(app, DeviceUtils.INSTANCE, none, none);
        // An output with no active observer may not recompute. Observing each one forever keeps
        // them all live, so getValue returns the current derivation and not a stale or null one.
        Observer<Object> any = value -> { };
        for (androidx.lifecycle.LiveData<?> data : new androidx.lifecycle.LiveData<?>[] {
                model.title, model.message, model.button, model.hasButton, model.showSpinner, model.showWarning, model.snackbarMessage}) {
            ((androidx.lifecycle.LiveData<Object>) data).observeForever(any);
        }
    }

    @Test
    public void eachLiveStateShowsItsPanel() {
        model.deviceState.setValue(MediaState.Loading.INSTANCE);
        assertEquals(app.getString(com.quarolor.answer.R.string.requesting_ding_title), model.title.getValue());
        assertTrue(model.showSpinner.getValue());
        assertFalse(model.hasButton.getValue());

        // Connectivity is set to false before the timeout arrives, so the same FetchError first
        // maps to the device-offline title.
        model.isClientConnected.setValue(false);
        model.deviceState.setValue(new MediaState.FetchError(DingError.Timeout.INSTANCE));
        assertEquals(app.getString(com.quarolor.answer.R.string.ding_fetch_error_vod_timeout_device_offline_title), model.title.getValue());
        // Flipping connectivity alone, with deviceState unchanged, must re-derive the panel: the
        // same timeout now yields the media-error button. The outputs therefore depend on both
        // inputs, not only on the last one set.
        model.isClientConnected.setValue(true);
        assertEquals("online, a timeout is a media error", app.getString(com.quarolor.answer.R.string.media_error_button), model.button.getValue());

        model.deviceState.setValue(new MediaState.MediaError(SessionState.Ended.INSTANCE));
        assertEquals(app.getString(com.quarolor.answer.R.string.media_codec_error_title), model.title.getValue());

        // Ready is not silent: it turns on the warning and posts the degraded-streaming snackbar
        // text.
        model.deviceState.setValue(MediaState.Ready.INSTANCE);
        assertTrue(model.showWarning.getValue());
        assertEquals(app.getString(com.quarolor.answer.R.string.streaming_degraded_message), model.snackbarMessage.getValue());

        // Buffering has to clear what Ready and the earlier errors set: title null, spinner off
        // and warning off.
        model.deviceState.setValue(MediaState.Buffering.INSTANCE);
        assertNull("streaming shows no panel", model.title.getValue());
        assertFalse(model.showSpinner.getValue());
        assertFalse(model.showWarning.getValue());
    }
}
