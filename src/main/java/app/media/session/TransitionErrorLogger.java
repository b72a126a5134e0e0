/*
 * Error hook for the state stream that passes any Throwable to the holder's onTransitionError,
 * which logs it; it neither rethrows nor recovers.
 */
package app.media.session;

import io.reactivex.functions.Consumer;
import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"unused", "AnonymousInnerClassMayBeStatic"})
public final class TransitionErrorLogger<T> implements Consumer<Throwable> {
	public final MediaSessionStateHolder holder;

	public TransitionErrorLogger(MediaSessionStateHolder holder) {
		this.holder = holder;
	}

	@Override
	public void accept(@NotNull Throwable it) {
		holder.onTransitionError(it);
	}
}
