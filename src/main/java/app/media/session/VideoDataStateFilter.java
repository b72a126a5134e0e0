/*
 * Three predicates that each pass exactly one VideoDataState constant, compared by reference, so
 * the state machine can route GoodData, DegradedData and NoData to separate mappers. A value
 * matching none of the three produces no state.
 */
package app.media.session;

import com.quarolor.nativestreaming.media.video.VideoDataState;
import io.reactivex.functions.Predicate;
import org.jetbrains.annotations.NotNull;

public abstract class VideoDataStateFilter<T> implements Predicate<VideoDataState> {
	public static final VideoDataStateFilter<VideoDataState> goodDataFilter = new VideoDataStateFilter<VideoDataState>() {
		@Override
		public boolean test(@NotNull VideoDataState it) {
			return it == VideoDataState.GoodData;
		}
	};
	public static final VideoDataStateFilter<VideoDataState> degradedDataFilter = new VideoDataStateFilter<VideoDataState>() {
		@Override
		public boolean test(@NotNull VideoDataState it) {
			return it == VideoDataState.DegradedData;

		}
	};
	public static final VideoDataStateFilter<VideoDataState> noDataFilter = new VideoDataStateFilter<VideoDataState>() {
		@Override
		public boolean test(@NotNull VideoDataState it) {
			return it == VideoDataState.NoData;
		}
	};

}
