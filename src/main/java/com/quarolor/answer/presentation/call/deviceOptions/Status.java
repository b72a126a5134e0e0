/*
 * Settled and pending on/off states; updateOptionState makes only the two settled ones clickable.
 */
package com.quarolor.answer.presentation.call.deviceOptions;

public enum Status {
    ENABLED,
    PENDING_ENABLED,
    DISABLED,
    PENDING_DISABLED

}
