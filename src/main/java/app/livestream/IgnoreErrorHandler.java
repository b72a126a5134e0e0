/*
 * Error callback that only checks that the Throwable is non-null and then discards it, returning
 * Unit; callers share its single instance.
 */
package app.livestream;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IgnoreErrorHandler extends Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> {
  public static final IgnoreErrorHandler instance = new IgnoreErrorHandler();

  public IgnoreErrorHandler() {
    super(1);
  }

  @Override
  public kotlin.Unit invoke(Throwable obj) {
    Intrinsics.checkNotNullParameter((Throwable) obj, "it");
    return kotlin.Unit.INSTANCE;
  }
}
