/*
 * Cleanup callback for an RTP packet stream notification: whatever the notification carries, it
 * shuts down the renderer's AudioTrack and frees it.
 */
package app.media.session;

import android.media.AudioTrack;
import app.media.rtp.RtpPacket;
import io.reactivex.Notification;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AudioTrackReleaser extends Lambda<Unit> implements Function1<Notification<RtpPacket>, Unit> {
	public final AudioRenderer audioSink;

	public AudioTrackReleaser(AudioRenderer audioSink) {
		super(1);
		this.audioSink = audioSink;
	}

	public Unit invoke(Notification<RtpPacket> ignored) {
		AudioTrack track = audioSink.audioTrack;
		// AudioTrack.stop throws IllegalStateException on an uninitialized track, so flush and
		// stop run only when the track is initialized; release runs in every case.
		if (track.getState() == AudioTrack.STATE_INITIALIZED) {
			track.flush();
			track.stop();
		}
		track.release();
		return Unit.INSTANCE;
	}
}
