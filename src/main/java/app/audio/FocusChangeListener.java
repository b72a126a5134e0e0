/*
 * Routes audio focus changes to the owner's this$0: -1 (AUDIOFOCUS_LOSS) calls onAudioFocusLost, 1
 * (AUDIOFOCUS_GAIN) calls onAudioFocusObtained, and every other code, such as transient loss, is
 * ignored.
 */
package app.audio;

import android.media.AudioManager;

public final class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusOwner owner;

    public FocusChangeListener(AudioFocusOwner manager) {
        this.owner = manager;
    }

    @Override
    public final void onAudioFocusChange(int n) {
        if (n != -1) {
            if (n == 1) {
                this.owner.this$0.onAudioFocusObtained();
            }
        } else {
            this.owner.this$0.onAudioFocusLost();
        }
    }
}
