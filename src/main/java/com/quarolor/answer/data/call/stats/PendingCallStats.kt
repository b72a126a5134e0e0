package com.quarolor.answer.data.call.stats

/**
 * Unset values default to null, except vodRequestedTime, which uses -1 like the unset marker in
 * applyOffsetIfInitialized.
 */
data class PendingCallStats(
    val settingsLiveViewTap: Long? = null,
    val vodRequestedTime: Long = -1,
    val deviceHardwareId: String = "",
    // Timestamp of the moment, when the loading was timed out for live view
    val liveViewLoadingTimedOut: Long? = null,
    // Timestamp of the moment, when the user cancelled the loading for live view
    val liveViewLoadingCancelled: Long? = null,
    // Timestamp of the moment, when the user received a ding notification
    val notificationReceivedTime: Long? = null,
    // Timestamp of the moment when the user attended a received notification
    val notificationAttendedTime: Long? = null,
    // Timestamp of the moment, when the feed view window was opened for the ding
    val callWindowOpenTime: Long? = null,
    val dingInfoRequestedTime: Long? = null,
)
