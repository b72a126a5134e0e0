package app.livestream;

import g0.a.e;

import i0.q.c.j;

/**
 * Ignores the incoming MediaState and always returns the same packet loss flow given at
 * construction.
 */
public final class ConstantFlowMapper<T, R> implements g0.a.a0.f {
  public final e<Double> flow;

  public ConstantFlowMapper(e<Double> flow) {
    this.flow = flow;
  }

  @Override
  public Object apply(Object t) {
    j.e((MediaState) t, "it");
    return this.flow;
  }
}
