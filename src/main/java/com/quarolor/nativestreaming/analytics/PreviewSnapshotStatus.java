/*
 * Inserting or moving a constant shifts every later ordinal, and with it the analytics value
 * LiveViewSession.finish reports.
 */
package com.quarolor.nativestreaming.analytics;

/**
 * Status of the cached preview shown before video. The order is fixed by the ordinal mapping in LiveViewSession.finish.
 */
public enum PreviewSnapshotStatus {
    DISPLAYED,
    UNAVAILABLE,
    UNAVAILABLE_RICH_NOTIFICATION_DISABLED,
    OUTDATED,
    DISABLED
}
