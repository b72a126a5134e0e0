/*
 * Stateless Kotlin callback that logs a Throwable as an audio encoding failure under the
 * "NativeMediaSession" tag and returns Unit; one shared instance is provided.
 */
package app.media.session;

import app.logging.Logger2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AudioEncodingErrorLogger extends Lambda<Unit> implements Function1<Throwable, Unit> {
	public static final AudioEncodingErrorLogger instance = new AudioEncodingErrorLogger();

	public AudioEncodingErrorLogger() {
		super(1);
	}

	public Unit invoke(Throwable e) {
		Logger2.error("NativeMediaSession", "Audio encoding failed", e);
		return Unit.INSTANCE;
	}
}
