/*
 * Four device statuses, each settled state paired with a pending one.
 */
package com.quarolor.answer.presentation.call.deviceOptions;

public enum DeviceStatusListener$Status {
        ENABLED,
        PENDING_ENABLED,
        DISABLED,
        PENDING_DISABLED
    }
