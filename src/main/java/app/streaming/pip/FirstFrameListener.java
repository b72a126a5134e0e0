/*
 * Adapts a Kotlin no-argument callback to MediaPlayer info events, running it when the info code
 * marks the first rendered video frame.
 */
package app.streaming.pip;

import android.media.MediaPlayer;

public final class FirstFrameListener implements MediaPlayer.OnInfoListener {
    public final kotlin.jvm.functions.Function0 onFirstFrame;

    @Override // android.media.MediaPlayer.OnInfoListener
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        boolean z;
        // 3: the first video frame has been rendered
        if (i == 3) {
            kotlin.Unit unit = (kotlin.Unit) this.onFirstFrame.invoke();
            // Returning true reports the event as handled; every other info code returns false.
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    public FirstFrameListener(kotlin.jvm.functions.Function0 function0) {
        this.onFirstFrame = function0;
    }
}
