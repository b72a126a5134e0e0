package com.quarolor.nativestreaming.livestream;

/**
 * Where a live view was started from. The order is fixed by the ordinal mapping in LiveViewSession.finish.
 */
public enum LiveViewStartedFrom {
    DeviceList,
    ManualRetry,
    BackgroundResumption,
    Notification,
    RichNotification
}
