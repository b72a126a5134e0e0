package app.livestream;

import i0.q.c.j;
import i0.q.c.k;

/**
 * Discards the throwable and returns unit. Nothing is logged or rethrown.
 */
public final class IgnoreErrorHandler extends k implements i0.q.b.l<Throwable, i0.l> {
  public static final IgnoreErrorHandler instance = new IgnoreErrorHandler();

  public IgnoreErrorHandler() {
    super(1);
  }

  @Override
  public Object g(Object obj) {
    j.e((Throwable) obj, "it");
    return i0.l.a;
  }
}
