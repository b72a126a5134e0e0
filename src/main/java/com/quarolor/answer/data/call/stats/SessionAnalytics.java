/*
 * Holds string constants for call-session analytics: event names and the attribute keys logged
 * with them. As public static final String literals they are compile-time constants that Java
 * copies into each calling class, so a changed value takes effect only in callers that are
 * recompiled.
 */
package com.quarolor.answer.data.call.stats;

public final class SessionAnalytics {

    // Event names
    public static final String EVENT_VOD_START_PROCESS_RESULT = "Process VOD result";

    public static final String EVENT_VOD_RETRY = "VOD retry";

    public static final String EVENT_GOT_FIRST_FRAME = "Got first frame";

    public static final String EVENT_CALL_STATE_CHANGED = "Call state changed";

    public static final String EVENT_DECODE_FRAME_FAILED = "Decode frame failed";
    /**
     * PushAttendedReceiver writes this same text as a literal rather than through this constant,
     * so changing only one of the two makes them disagree.
     */
    public static final String EVENT_NOTIFICATION_ATTENDED = "Notification Attended";

    public static final String EVENT_PN_START_PROCESS_RESULT = "Process PN result";

    public static final String EVENT_PN_START_TRIGGERED = "Start from PN triggered";

    public static final String EVENT_DEVICE_LIST_START = "Start from device list";

    public static final String EVENT_CALL_STARTED = "Call started";

    public static final String EVENT_ASYNC_VOD_START_TRIGGERED = "Async VOD triggered";

    public static final String EVENT_SYNC_VOD_START_TRIGGERED = "Sync VOD triggered";

    public static final String EVENT_DING_RESPONSE = "Ding response";

    public static final String EVENT_DING_MAP_RESULT = "Ding map result";

    public static final String EVENT_DING_POLLING_RESPONSE = "Ding polling response";

    public static final String EVENT_DING_PARSE_RESULT = "Ding parse result";

    // Attribute keys
    public static final String KEY_REQUEST_ID = "RequestId";

    /**
     * Same key text that PushAttendedReceiver writes as a literal with the notification event; it
     * must stay in step with that literal.
     */
    public static final String KEY_DEVICE_ID = "DeviceId";

    /**
     * Also duplicated as a literal in PushAttendedReceiver, where it comes first in the attribute
     * map.
     */
    public static final String KEY_DING_ID = "DingId";

    public static final String KEY_RAW_RESPONSE = "RawResponse";

    public static final String KEY_PARSED_DING = "ParsedDing";

    public static final String KEY_CALL_STATE = "CallState";

    public static final String KEY_RESPONSE_CODE = "ResponseCode";

    public static final String KEY_MAPPED_DING = "MappedDing";

    public static final String KEY_WAS_SUCCESSFUL = "WasSuccessful";

    public static final String KEY_RETRY_COUNT = "RetryCount";


    public static final SessionAnalytics INSTANCE = new SessionAnalytics();


    /**
     * The constructor is private, so INSTANCE is the only object of this class.
     */
    private SessionAnalytics() {
        super();
    }
}
