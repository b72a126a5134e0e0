/*
 * Stateless RxJava Action that writes a "Completed" debug line under the "MediaSessionStateTrack"
 * tag; the state stream runs it on completion.
 */
package app.media.session;

import app.logging.Logger2;
import io.reactivex.functions.Action;

public final class CompletionLogger implements Action {

	public static final CompletionLogger INSTANCE = new CompletionLogger();

	@Override
	public void run() {
		Logger2.debug("MediaSessionStateTrack", "Completed");
	}
}
