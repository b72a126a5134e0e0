/*
 * Kotlin callback that passes each (timestamp, payload) pair to the sender held in the engine's
 * videoStream field. The field is read anew on every call, and while it is null the pair is
 * dropped.
 */
package app.media.session;

import app.media.rtp.RtpSender;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AudioPayloadSink extends Lambda<Unit> implements Function1<Pair<? extends Integer, ? extends byte[]>, Unit> {
	public final NativeMediaSession engine;

	public AudioPayloadSink(NativeMediaSession engine) {
		super(1);
		this.engine = engine;
	}

	public Unit invoke(Pair<? extends Integer, ? extends byte[]> pair) {
		Integer timestamp = pair.component1();
		byte[] payload = pair.component2();
		RtpSender it = engine.videoStream;
		if (it != null) {
			it.sendPayload(0, payload, timestamp);
		}

		return Unit.INSTANCE;
	}
}
