/*
 * Maps a packet loss ratio to whether it reaches 0.05.
 */
package app.livestream;

import kotlin.jvm.internal.Intrinsics;

public final class PacketLossThresholdFilter<T, R> implements io.reactivex.functions.Function {
  public static final PacketLossThresholdFilter<Double, Boolean> instance = new PacketLossThresholdFilter<>();

  public PacketLossThresholdFilter() {
  }

  @Override
  public Object apply(Object t) {
    Double it = (Double) t;
    Intrinsics.checkNotNullParameter(it, "it");
    // Double.compare ranks NaN above all values, so NaN yields true, while 0.049 yields false.
    return Double.compare(it, 0.05) >= 0;
  }
}
