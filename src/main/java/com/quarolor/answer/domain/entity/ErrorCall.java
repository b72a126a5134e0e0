/*
 * Placeholder Call marking failure: ERROR_ID ids, offset -1, already expired.
 */
package com.quarolor.answer.domain.entity;

public final class ErrorCall extends Call {

    public ErrorCall() {
        super(ERROR_ID, ERROR_ID, DingKind.DING, -1, true,
                null, false, "to", "from");
    }

}
