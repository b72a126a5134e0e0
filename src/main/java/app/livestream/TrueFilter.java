package app.livestream;

import i0.q.c.j;

/**
 * Lets only true pass, so only ratios at or above the threshold continue.
 */
public final class TrueFilter<T> implements g0.a.a0.g {
  public static final TrueFilter<Boolean> instance = new TrueFilter<>();

  public TrueFilter() {
  }

  @Override
  public boolean a(Object t) {
    Boolean it = (Boolean) t;
    j.e(it, "it");
    return it.booleanValue();
  }
}
