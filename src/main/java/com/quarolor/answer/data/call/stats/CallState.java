/*
 * Models the stages and failure outcomes of a live-stream call, with each subclass passing a fixed
 * string to the base. Seven states are singletons reached through INSTANCE. The two error states
 * are built per occurrence and carry an enum reason that their getAnalyticsValue appends to the
 * base value. isTerminal returns true for StreamingStopped, PacketLossError, MediaError and
 * DingFetchError, and false for the rest.
 */
package com.quarolor.answer.data.call.stats;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CallState {
    private final String value;

    private CallState(String value) {
        this.value = value;
    }

    /**
     * Returns the plain value by default; the two error states override it to append their reason,
     * while getValue stays the base string.
     */
    public String getAnalyticsValue() {
        return value;
    }

    public final String getValue() {
        return value;
    }

    public CallState(String value, DefaultConstructorMarker marker) {
        this(value);
    }

    /**
     * Whether the state is "terminal" or "non-terminal".
     * A "terminal" state ends the call; no additional updates are expected after it.
     */
    public boolean isTerminal() {
        return false;
    }

    /**
     * Its value is the capitalized "Idle", and CallStats uses this analytics value as the starting
     * last_live_streaming_state.
     */
    public static final class Idle extends CallState {
        public static final Idle INSTANCE = new Idle();

        private Idle() {
            super("Idle", null);
        }
    }

    public static final class RequestingDing extends CallState {
        public static final RequestingDing INSTANCE = new RequestingDing();

        private RequestingDing() {
            super("requestingDing", null);
        }
    }

    public static final class ConnectingToServer extends CallState {
        public static final ConnectingToServer INSTANCE = new ConnectingToServer();

        private ConnectingToServer() {
            super("connectingToServer", null);
        }
    }

    public static final class WaitingForVideoStream extends CallState {
        public static final WaitingForVideoStream INSTANCE = new WaitingForVideoStream();

        private WaitingForVideoStream() {
            super("waitingForVideoStream", null);
        }
    }

    public static final class WaitingForIdr extends CallState {
        public static final WaitingForIdr INSTANCE = new WaitingForIdr();

        private WaitingForIdr() {
            super("waitingForIdr", null);
        }
    }

    public static final class Streaming extends CallState {
        public static final Streaming INSTANCE = new Streaming();

        private Streaming() {
            super("streaming", null);
        }
    }

    /**
     * Terminal like the error states below, but no reason is attached, so its analytics value is
     * just "streamingStopped".
     */
    public static final class StreamingStopped extends CallState {
        public static final StreamingStopped INSTANCE = new StreamingStopped();

        private StreamingStopped() {
            super("streamingStopped", null);
        }

        @Override
        public boolean isTerminal() {
            return true;
        }
    }

    /**
     * Terminal singleton that, unlike MediaError, carries no reason enum.
     */
    public static final class PacketLossError extends CallState {
        public static final PacketLossError INSTANCE = new PacketLossError();

        private PacketLossError() {
            super("packetLossError", null);
        }

        @Override
        public boolean isTerminal() {
            return true;
        }
    }

    /**
     * Created per occurrence rather than as a singleton, and without its own equals, so two
     * MediaError objects with the same reason are not equal.
     */
    public static final class MediaError extends CallState {
        private final MediaSessionErrorReason mediaSessionErrorReason;

        public MediaError(MediaSessionErrorReason mediaSessionErrorReason) {
            super("mediaError", null);
            this.mediaSessionErrorReason = mediaSessionErrorReason;
        }

        @Override
        public boolean isTerminal() {
            return true;
        }

        @Override
        public String getAnalyticsValue() {
            // Appends the reason after " - ", so NETWORK_ERROR gives "mediaError - networkError";
            // a null reason throws NullPointerException here, not in the constructor.
            return super.getAnalyticsValue() + " - " + mediaSessionErrorReason.getValue();
        }
    }

    public static final class DingFetchError extends CallState {
        private final DingFetchErrorReason dingFetchErrorReason;

        public DingFetchError(DingFetchErrorReason dingFetchErrorReason) {
            super("dingFetchError", null);
            this.dingFetchErrorReason = dingFetchErrorReason;
        }

        @Override
        public boolean isTerminal() {
            return true;
        }

        @Override
        public String getAnalyticsValue() {
            // Same format as MediaError, so POLLING_TIMED_OUT gives "dingFetchError -
            // pollingTimedOut"; a null reason also fails only when this is called.
            return super.getAnalyticsValue() + " - " + dingFetchErrorReason.getValue();
        }
    }

    /**
     * Each constant's value is the suffix that MediaError adds to its analytics value.
     */
    public enum MediaSessionErrorReason {
        NETWORK_ERROR("networkError"),
        DING_TEMPORARILY_UNAVAILABLE("dingTemporarilyUnavailable"),
        ENDED_ABRUPTLY("endedAbruptly"),
        OTHER_ERROR("otherError");

        private final String value;

        MediaSessionErrorReason(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    /**
     * Each constant's value is the suffix that DingFetchError adds to its analytics value.
     */
    public enum DingFetchErrorReason {
        VOD_FAILED("vodFailed"),
        GET_DING_FAILED("getDingFailed"),
        POLLING_TIMED_OUT("pollingTimedOut"),
        NO_NETWORK_CONNECTION("noNetworkConnection"),
        UNKNOWN_ERROR("unknownError");

        private final String value;

        DingFetchErrorReason(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }
}
