package app.livestream;

import i0.q.c.j;

public final class RatioMapper<T, R> implements g0.a.a0.f {
    public static final RatioMapper INSTANCE = new RatioMapper<>();

    public RatioMapper() {
    }

    @Override
    public Object apply(Object o) {
        i0.e it = (i0.e) o;
        j.e(it, "<name for destructuring parameter 0>");
        Integer received = (Integer) it.e;
        Integer other = (Integer) it.f;
        // Gives other / (received + other), so received 3 and other 1 give 0.25. Received 0 gives
        // 1.0.
        return received != null && received == 0 ? 1.0 : other.doubleValue() / (received + other);
    }
}
