/*
 * Returns the logical negation of its Boolean argument; LiveStreamViewModel uses it to derive
 * isResumed from isPaused.
 */
package com.quarolor.answer.streaming.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BooleanNegator extends Lambda<Boolean> implements Function1<Boolean, Boolean> {
  public static final BooleanNegator INSTANCE = new BooleanNegator();

  @Override public Boolean invoke(Boolean value) {
    // Unboxing a null argument here throws NullPointerException.
    return !value;
  }

  public BooleanNegator() {
    super(1);
  }
}
