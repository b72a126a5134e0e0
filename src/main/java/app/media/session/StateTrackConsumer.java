/*
 * Per-state hook for the state stream: logs each state at debug level, then hands it to the
 * holder's transition check, whose exceptions escape accept and end the stream.
 */
package app.media.session;

import app.call.CallState;
import app.logging.Logger2;
import io.reactivex.functions.Consumer;
import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"unused", "AnonymousInnerClassMayBeStatic"})
public final class StateTrackConsumer<T> implements Consumer<CallState> {
	public final MediaSessionStateHolder holder;

	public StateTrackConsumer(MediaSessionStateHolder holder) {
		this.holder = holder;
	}

	@Override
	public void accept(@NotNull CallState next) {
		Logger2.debug("MediaSessionStateTrack", "onNext: " + next);
		holder.onTransition(next);
	}
}
