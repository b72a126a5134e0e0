/*
 * Ignores the MediaState it gets, beyond a null check, and returns the same stored Double flow
 * every time, so a flatMap subscribes to that one flow.
 */
package app.livestream;

import io.reactivex.Flowable;

import kotlin.jvm.internal.Intrinsics;

public final class ConstantFlowMapper<T, R> implements io.reactivex.functions.Function {
  public final Flowable<Double> flow;

  public ConstantFlowMapper(Flowable<Double> flow) {
    this.flow = flow;
  }

  @Override
  public Object apply(Object t) {
    Intrinsics.checkNotNullParameter((MediaState) t, "it");
    return this.flow;
  }
}
