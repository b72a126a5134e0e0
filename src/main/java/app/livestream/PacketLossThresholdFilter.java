package app.livestream;

import i0.q.c.j;

public final class PacketLossThresholdFilter<T, R> implements g0.a.a0.f {
  public static final PacketLossThresholdFilter<Double, Boolean> instance = new PacketLossThresholdFilter<>();

  public PacketLossThresholdFilter() {
  }

  @Override
  public Object apply(Object t) {
    Double it = (Double) t;
    j.e(it, "it");
    // The threshold is inclusive: 0.05 gives true and 0.049 gives false. Double.compare orders NaN
    // above every value, so NaN gives true.
    return Double.compare(it, 0.05) >= 0;
  }
}
