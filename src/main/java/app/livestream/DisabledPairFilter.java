package app.livestream;

/**
 * Keeps only pairs whose retry flag is false. States that triggered a restart never reach
 * observers.
 */
public final class DisabledPairFilter<T> implements g0.a.a0.g {
    public static final DisabledPairFilter INSTANCE = new DisabledPairFilter<>();

    @Override
    public boolean a(Object o) {
        i0.e pair = (i0.e) o;
        i0.q.c.j.e(pair, "<name for destructuring parameter 0>");
        // The second element is the shouldRetry flag from the retry policy.
        return !(Boolean) pair.f;
    }
}
