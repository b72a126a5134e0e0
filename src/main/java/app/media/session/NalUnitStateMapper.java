/*
 * Two shared mappers that ignore the NAL unit and return a fixed state. idrMapper gives Active and
 * is applied to the first NAL unit; defaultMapper gives Muted and is applied to the first
 * renderable IDR.
 */
package app.media.session;

import app.call.CallState;
import video.nal.NalUnit;
import io.reactivex.functions.Function;
import org.jetbrains.annotations.NotNull;

public abstract class NalUnitStateMapper<T, R> implements Function<NalUnit, CallState> {

	public static final NalUnitStateMapper<NalUnit, CallState> defaultMapper = new NalUnitStateMapper<NalUnit, CallState>() {
		@NotNull
		@Override
		public CallState apply(@NotNull NalUnit nalUnit) {
			return CallState.Muted.INSTANCE;
		}
	};
	public static final NalUnitStateMapper<NalUnit, CallState> idrMapper = new NalUnitStateMapper<NalUnit, CallState>() {
		@NotNull
		@Override
		public CallState apply(@NotNull NalUnit nalUnit) {
			return CallState.Active.INSTANCE;
		}
	};

}
