/*
 * Close codes, each pairing an integer wire value with a text description. Values 0 to 17 map
 * one-to-one onto constants; UNKNOWN carries -1 and is also the result for any integer without a
 * constant. The nested Companion provides fromValue, the reverse lookup from integer to constant,
 * through one static instance, and CloseCodeAdapter uses that lookup and getValue to convert codes
 * to and from JSON numbers.
 */
package com.quarolor.nativestreaming.signalling.models;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum CloseCode {
    OK(0, "OK (no error)"),
    UNSUPPORTED_PROTOCOL_VERSION(1, "Unsupported protocol version"),
    SESSION_SETUP_ERROR(2, "Failed to setup a session due to some error"),
    INVALID_MESSAGE_PAYLOAD(3, "Invalid message payload/format"),
    END_OF_STEAM(4, "End of stream"),
    SESSION_ID_NOT_FOUND(5, "Session with the provided ID not found"),
    PING_PONG_TIMEOUT(6, "Ping/pong timeout"),
    CAMERA_DISCONNECTED_FROM_RMS(7, "Camera disconnected from RMS successfully"),
    TIMEOUT_WAITING_FOR_CAMERA(8, "Timeout at waiting for camera"),
    UNKNOWN_ERROR(9, "Unknown error"),
    ANSWERED_TIMEOUT(10, "global timeout of 12 mins"),
    MAINTENANCE(11, "stream is terminated to allow for deployment"),
    CAMERA_SESSION_END(12, "Camera session ended with an error"),
    MOTION_TERMINATE_RECEIVED(13, "Motion terminate received"),
    MOTION_STOP_RECEIVED(14, "Motion stop received"),
    UNANSWERED_TIMEOUT(15, "client did not activate session within 30s/60s DPD/LPD timeout"),
    DOORBOT_AUTHORIZATION_FAILED(16, "Doorbot authorization failed"),
    UNSUPPORTED_SESSION_TYPE(17, "Unsupported session type"),
    /**
     * UNKNOWN uses -1, outside 0 to 17; fromValue(-1) reaches it through the default branch, just
     * as 18 or 42 do.
     */
    UNKNOWN(-1, "Unknown close code");

    /**
     * Single shared instance through which callers reach the lookup, as
     * CloseCode.Companion.fromValue(...).
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Integer sent on the wire; getValue exposes it for serialization and fromValue maps it back.
     */
    private final int value;
    /**
     * Free text that plays no part in lookup or JSON conversion.
     */
    private final String description;

    CloseCode(int value, String description) {
        this.value = value;
        this.description = description;
    }

    public final String getDescription() {
        return this.description;
    }

    public final int getValue() {
        return this.value;
    }


    public static final class Companion {
        private Companion() {
        }

        /**
         * Each integer has its own case, so a new constant needs both an entry in the list above
         * and a case here; without the case its value decodes as UNKNOWN. Example: fromValue(6)
         * returns PING_PONG_TIMEOUT.
         */
        public final CloseCode fromValue(int value) {
            CloseCode closeCode;
            switch (value) {
                case 0:
                    closeCode = CloseCode.OK;
                    break;
                case 1:
                    closeCode = CloseCode.UNSUPPORTED_PROTOCOL_VERSION;
                    break;
                case 2:
                    closeCode = CloseCode.SESSION_SETUP_ERROR;
                    break;
                case 3:
                    closeCode = CloseCode.INVALID_MESSAGE_PAYLOAD;
                    break;
                case 4:
                    closeCode = CloseCode.END_OF_STEAM;
                    break;
                case 5:
                    closeCode = CloseCode.SESSION_ID_NOT_FOUND;
                    break;
                case 6:
                    closeCode = CloseCode.PING_PONG_TIMEOUT;
                    break;
                case 7:
                    closeCode = CloseCode.CAMERA_DISCONNECTED_FROM_RMS;
                    break;
                case 8:
                    closeCode = CloseCode.TIMEOUT_WAITING_FOR_CAMERA;
                    break;
                case 9:
                    closeCode = CloseCode.UNKNOWN_ERROR;
                    break;
                case 10:
                    closeCode = CloseCode.ANSWERED_TIMEOUT;
                    break;
                case 11:
                    closeCode = CloseCode.MAINTENANCE;
                    break;
                case 12:
                    closeCode = CloseCode.CAMERA_SESSION_END;
                    break;
                case 13:
                    closeCode = CloseCode.MOTION_TERMINATE_RECEIVED;
                    break;
                case 14:
                    closeCode = CloseCode.MOTION_STOP_RECEIVED;
                    break;
                case 15:
                    closeCode = CloseCode.UNANSWERED_TIMEOUT;
                    break;
                case 16:
                    closeCode = CloseCode.DOORBOT_AUTHORIZATION_FAILED;
                    break;
                case 17:
                    closeCode = CloseCode.UNSUPPORTED_SESSION_TYPE;
                    break;
                // Negative values, values above 17 and -1 itself all land here, so the method
                // never returns null.
                default:
                    closeCode = CloseCode.UNKNOWN;
                    break;
            }
            return closeCode;
        }

        /**
         * Takes an ignored marker argument; the static field above calls it with null and it just
         * delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
