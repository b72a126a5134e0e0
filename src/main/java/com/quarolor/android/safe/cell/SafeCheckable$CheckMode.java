package com.quarolor.android.safe.cell;

/**
 * Selection style of a checkable: CHECK or RADIO.
 */
public enum SafeCheckable$CheckMode {
    CHECK,
    RADIO
}
