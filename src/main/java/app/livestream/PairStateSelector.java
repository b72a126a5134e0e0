package app.livestream;

/**
 * Maps a (state, shouldRetry) pair back to its state once filtering is done.
 */
public final class PairStateSelector<T, R> implements g0.a.a0.f {
    public static final PairStateSelector INSTANCE = new PairStateSelector<>();

    @Override
    public Object apply(Object o) {
        i0.e pair = (i0.e) o;
        i0.q.c.j.e(pair, "<name for destructuring parameter 0>");
        // The first element is the LiveStreamState. The flag is discarded.
        return (LiveStreamState) pair.e;
    }
}
