/*
 * Three session statuses, declared in the order START, CONFIRMED, STOP.
 */
package com.quarolor.answer.presentation.call;

public enum DeviceCallContract$SessionStatus {
    START,
    CONFIRMED,
    STOP
}
