/*
 * Runs OreoAudioFocus against Robolectric's AudioManager. start switches to communication mode and
 * routes sound to the speaker. A wired-headset broadcast moves it off the speaker and back, and
 * stop restores the mode and speaker state from before start, after which headset broadcasts no
 * longer change anything.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Call audio focus and routing: a call takes focus in communication mode on the speaker, follows a wired headset, and puts everything back. */
@RunWith(RobolectricTestRunner.class)
public class AudioFocusTest {

    @Test
    public void aCallRoutesAudioAndRestoresItAfterwards() {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A known baseline for the mode and speaker, which stop is expected to restore.
        audio.setMode(AudioManager.MODE_NORMAL);
        audio.setSpeakerphoneOn(false);
        OreoAudioFocus focus = new OreoAudioFocus(context);

        focus.start();
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertTrue("no headset: the speaker", audio.isSpeakerphoneOn());
        // The shadow records the last focus request, showing that start asked with the object's
        // own request.
        assertEquals(focus.focusRequest, shadowOf(audio).getLastAudioFocusRequest().audioFocusRequest);

        // State 1 means plugged in. The receiver runs on the main looper, so the looper is idled
        // before asserting.
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a wired headset takes the sound", audio.isSpeakerphoneOn());
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("unplugged: back to the speaker", audio.isSpeakerphoneOn());

        // stop restores both settings to their values before start, not to fixed defaults.
        focus.stop();
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertFalse("the speaker setting from before the call", audio.isSpeakerphoneOn());
        // The unplug broadcast after stop would switch the speaker on if the receiver were still
        // registered.
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("no routing after the call", audio.isSpeakerphoneOn());
    }

    @Test
    public void aCallThatRegainsFocusStillRestoresTheAudioAfterwards() {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setMode(AudioManager.MODE_NORMAL);
        audio.setSpeakerphoneOn(false);
        OreoAudioFocus focus = new OreoAudioFocus(context);

        focus.start();
        // A transient loss followed by a regain of focus must not change what stop restores.
        focus.getFocusChangeListener().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.getFocusChangeListener().onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        // Regaining focus leaves the call in communication mode.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());

        focus.stop();
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
    }
}
