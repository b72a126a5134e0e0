/*
 * Predicate that lets through only true Booleans, so the packet-loss branch emits only while the
 * ratio is at or above the threshold.
 */
package app.livestream;

import kotlin.jvm.internal.Intrinsics;

public final class TrueFilter<T> implements io.reactivex.functions.Predicate {
  public static final TrueFilter<Boolean> instance = new TrueFilter<>();

  public TrueFilter() {
  }

  @Override
  public boolean test(Object t) {
    Boolean it = (Boolean) t;
    Intrinsics.checkNotNullParameter(it, "it");
    return it.booleanValue();
  }
}
