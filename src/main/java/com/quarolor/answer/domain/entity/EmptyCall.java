/*
 * Placeholder Call with EMPTY_ID ids, offset -1, already expired, no pre-roll.
 */
package com.quarolor.answer.domain.entity;

public final class EmptyCall extends Call {

  public EmptyCall() {
    super(EMPTY_ID, EMPTY_ID, DingKind.DING, -1, true,
        null, false, "to", "from");
  }
}
