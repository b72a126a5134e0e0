/*
 * Maps a Busy signal to a wait on the packet stream. The result emits no states and completes when
 * the packets end, with errors turned into completion.
 */
package app.media.session;

import app.call.CallState;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unchecked")
public final class DisconnectingFlatMapper<T, R> implements Function<CallState.Busy, Flowable<CallState>> {
	public final Flowable packets;

	public DisconnectingFlatMapper(Flowable packets) {
		this.packets = packets;
	}

	@NotNull
	@Override
	public Flowable<CallState> apply(@NotNull CallState.Busy it) {
		// The Busy value is ignored, and concatMap holds the next Busy until this wait finishes.
		return packets.ignoreElements().onErrorComplete().toFlowable();
	}
}
