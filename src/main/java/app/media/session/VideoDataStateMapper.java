/*
 * Three mappers that ignore their input and return a fixed call state: streaming gives Muted,
 * degraded gives Dialing and stopped gives Ringing. Each returns a shared singleton, so repeated
 * inputs of one kind yield equal states that the state stream's distinctUntilChanged collapses
 * into one.
 */
package app.media.session;

import app.call.CallState;
import com.quarolor.nativestreaming.media.video.VideoDataState;
import io.reactivex.functions.Function;
import org.jetbrains.annotations.NotNull;

public abstract class VideoDataStateMapper<T, R> implements Function<VideoDataState, CallState> {

	public static final VideoDataStateMapper<VideoDataState, CallState> streaming = new VideoDataStateMapper<VideoDataState, CallState>() {
		@NotNull
		@Override
		public CallState apply(@NotNull VideoDataState it) {
			return CallState.Muted.INSTANCE;
		}
	};
	public static final VideoDataStateMapper<VideoDataState, CallState> degraded = new VideoDataStateMapper<VideoDataState, CallState>() {
		@NotNull
		@Override
		public CallState apply(@NotNull VideoDataState it) {
			return CallState.Dialing.INSTANCE;
		}
	};
	public static final VideoDataStateMapper<VideoDataState, CallState> stopped = new VideoDataStateMapper<VideoDataState, CallState>() {
		@NotNull
		@Override
		public CallState apply(@NotNull VideoDataState it) {
			return CallState.Ringing.INSTANCE;
		}
	};

}
