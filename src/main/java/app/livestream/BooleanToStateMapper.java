package app.livestream;

import i0.q.c.j;

/**
 * Both true and false become Seeking. In LiveStreamStateFlows, only true reaches it.
 */
public final class BooleanToStateMapper<T, R> implements g0.a.a0.f {
  public static final BooleanToStateMapper<Boolean, MediaState> instance = new BooleanToStateMapper<>();

  public BooleanToStateMapper() {
  }

  @Override
  public Object apply(Object t) {
    j.e((Boolean) t, "it");
    return MediaState.Seeking.INSTANCE;
  }
}
