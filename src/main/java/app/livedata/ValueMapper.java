package app.livedata;

import i0.q.b.l;

/**
 * Apply hands the value to transform.g and returns its result.
 */
public final class ValueMapper implements e0.c.a.c.a {
    public final l transform;

    public ValueMapper(l transform) {
        this.transform = transform;
    }

    @Override
    public final Object apply(Object value) {
        return this.transform.g(value);
    }
}
