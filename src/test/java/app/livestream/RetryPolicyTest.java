/*
 * Checks the auto-retry fold. RetryPolicyReducer is scanned over a list of MediaStates, and each
 * resulting policy becomes a (state, retried) pair. Pairs marked as retried are dropped by
 * DisabledPairFilter before PairStateSelector picks out the state that would be shown. Ringing
 * errors retry a bounded number of times, while Connecting errors retry without limit.
 */
package app.livestream;

import static org.junit.Assert.assertEquals;

import app.call.SessionState;
import io.reactivex.Flowable;
import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import org.junit.Test;

/** Auto-retry: LiveViewSession folds RetryPolicyReducer over the live states; retried states never reach the screen. */
public class RetryPolicyTest {

    /**
     * Seeds the scan with a fresh RetryPolicy and drops that seed with skip(1), so there is
     * exactly one pair per input state. The double cast only retypes the list the mapper returns.
     */
    @SuppressWarnings("unchecked")
    private static List<Pair<MediaState, Boolean>> scan(List<MediaState> states) {
        return (List<Pair<MediaState, Boolean>>) (List<?>) Flowable.fromIterable(states)
                .scan(new RetryPolicy(), RetryPolicyReducer.instance)
                .skip(1)
                .map(RetryPolicyToPairMapper.instance)
                .toList().blockingGet();
    }

    /**
     * Counts the pairs whose retry flag is true.
     */
    private static int retries(List<Pair<MediaState, Boolean>> pairs) {
        int count = 0;
        for (Pair<MediaState, Boolean> pair : pairs) {
            count += pair.getSecond() ? 1 : 0;
        }
        return count;
    }

    @Test
    public void ringingErrorsRetryTenTimesThenReachTheScreen() {
        List<MediaState> states = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            states.add(new MediaState.MediaError(SessionState.Ringing.INSTANCE));
        }
        List<Pair<MediaState, Boolean>> pairs = scan(states);
        // Of 12 consecutive Ringing errors, the first 10 are retried. The 11th and 12th are not.
        assertEquals(10, retries(pairs));

        @SuppressWarnings("unchecked")
        List<?> shown = (List<?>) Flowable.fromIterable(pairs).filter(DisabledPairFilter.INSTANCE)
                .map(PairStateSelector.INSTANCE).toList().blockingGet();
        assertEquals(2, shown.size());
        assertEquals(new MediaState.MediaError(SessionState.Ringing.INSTANCE), shown.get(0));
    }

    @Test
    public void connectingErrorsAlwaysRetryAndOtherStatesNever() {
        List<MediaState> states = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            states.add(new MediaState.MediaError(SessionState.Connecting.INSTANCE));
        }
        states.add(MediaState.Playing.INSTANCE);
        states.add(new MediaState.MediaError(SessionState.Reconnecting.INSTANCE));
        states.add(new MediaState.MediaError(SessionState.Connecting.INSTANCE));
        states.add(MediaState.Buffering.INSTANCE);

        List<Pair<MediaState, Boolean>> pairs = scan(states);
        // The 50 Connecting errors are all retried, and so is the one after Playing, for 51 in
        // total.
        assertEquals(51, retries(pairs));
        // Index 50 is Playing and index 51 is the Reconnecting error; neither is retried. Index
        // 52, a Connecting error, is retried again even after the run was broken.
        assertEquals(false, pairs.get(50).getSecond());
        assertEquals(false, pairs.get(51).getSecond());
        assertEquals(true, pairs.get(52).getSecond());
        assertEquals("a later state clears the retry flag", false, pairs.get(53).getSecond());
    }
}
