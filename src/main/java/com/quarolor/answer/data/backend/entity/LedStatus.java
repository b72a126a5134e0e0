/*
 * LED states matched by constant name; the device deserializer starts from off.
 */
package com.quarolor.answer.data.backend.entity;

public enum LedStatus {
    on,
    off,
    unknown
}
