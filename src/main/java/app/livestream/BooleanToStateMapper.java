/*
 * Maps any non-null Boolean to the Seeking state, whatever its value; in the packet-loss branch
 * only true values reach its one shared instance.
 */
package app.livestream;

import kotlin.jvm.internal.Intrinsics;

public final class BooleanToStateMapper<T, R> implements io.reactivex.functions.Function {
  public static final BooleanToStateMapper<Boolean, MediaState> instance = new BooleanToStateMapper<>();

  public BooleanToStateMapper() {
  }

  @Override
  public Object apply(Object t) {
    Intrinsics.checkNotNullParameter((Boolean) t, "it");
    return MediaState.Seeking.INSTANCE;
  }
}
