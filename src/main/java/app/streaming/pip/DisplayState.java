/*
 * Describes what the status view shows, in three shapes: MessageState (text only), ErrorState
 * (icon, title, message and button, all resource IDs) and TitleState (title with a spinner).
 * Concrete subclasses set the resource IDs. Argument-free ones are exposed as shared INSTANCE
 * singletons; those needing a client type or device name take it in the constructor and override
 * getTitle or getMessage to format it into the string. CallStatusViewModel.buildDisplayState picks
 * the subclass, and the view model reads fields or calls these getters to fill each widget. No
 * class here overrides equals, so two separately built error states compare unequal.
 */
package app.streaming.pip;

import android.content.Context;

import com.quarolor.answer.R;

import kotlin.jvm.internal.Intrinsics;

public abstract class DisplayState {

    /**
     * A state with only a message (no icon, title, or button).
     */
    public static class MessageState extends DisplayState {
        public final int message;

        public MessageState(int message) {
            this.message = message;
        }
    }

    /**
     * A state with an icon, title, message and button.
     */
    public static class ErrorState extends DisplayState {
        /**
         * All four values are resource IDs; CallStatusViewModel treats an icon of 0 as no icon.
         */
        public final int icon;
        public final int title;
        public final int message;
        /**
         * CallStatusViewModel resolves this directly with getString, so button text never takes a
         * format argument.
         */
        public final int button;

        public ErrorState(int icon, int title, int message, int button) {
            this.icon = icon;
            this.title = title;
            this.message = message;
            this.button = button;
        }

        /**
         * Resolves the message resource with no format arguments; subclasses whose text takes a
         * client type or device name override this.
         */
        public String getMessage(Context ctx) {
            String string = ctx.getString(message);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(message)");
            return string;
        }

        /**
         * Resolves the title with no format arguments; NoNetworkState, DeviceOfflineState and
         * VideoEncryptedErrorState override it to pass their argument.
         */
        public  String getTitle(Context ctx) {
            String string = ctx.getString(title);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(title)");
            return string;
        }
    }

    /**
     * A state with only a title, shown together with a spinner.
     */
    public static class TitleState extends DisplayState {
        public final int title;

        public TitleState(int title) {
            this.title = title;
        }
    }

    public static final class RequestingDingState extends TitleState {
        /**
         * Shared instance that buildDisplayState returns for Loading; the public constructor still
         * allows other instances.
         */
        public static final RequestingDingState INSTANCE = new RequestingDingState();

        public RequestingDingState() {
            super(R.string.requesting_ding_title);
        }
    }

    public static final class ConnectingState extends TitleState {
        /**
         * Shared instance returned for Stopped.
         */
        public static final ConnectingState INSTANCE = new ConnectingState();

        public ConnectingState() {
            super(R.string.connecting_to_server_title);
        }
    }

    public static final class WaitingForVideoState extends TitleState {
        /**
         * Shared instance returned for Ended.
         */
        public static final WaitingForVideoState INSTANCE = new WaitingForVideoState();

        public WaitingForVideoState() {
            super(R.string.waiting_for_video_stream_title);
        }
    }

    public static final class WaitingForIdrState extends TitleState {
        /**
         * Shared instance returned for Closed.
         */
        public static final WaitingForIdrState INSTANCE = new WaitingForIdrState();

        public WaitingForIdrState() {
            super(R.string.waiting_for_idr_title);
        }
    }

    /**
     * A general media error state.
     */
    public static class MediaErrorState extends ErrorState {
        /**
         * Formatted into the message only; the title and button use their plain strings.
         */
        public final String clientType;

        public MediaErrorState(String clientType) {
            super(R.drawable.media_error_icon, R.string.media_error_title, R.string.media_error_message, R.string.media_error_button);

            Intrinsics.checkNotNullParameter(clientType, "clientType");

            this.clientType = clientType;
        }

        @Override
        public String getMessage(Context ctx) {
            Intrinsics.checkNotNullParameter(ctx, "context");
            
            // clientType is the tablet or phone label from buildDisplayState, passed as the
            // message's format argument.
            String msg = ctx.getString(message, clientType);
            Intrinsics.checkNotNullExpressionValue(msg, "context.getString(message, clientType)");
            return msg;
        }
    }

    /**
     * Chosen when a MediaError's error equals SessionState.Ended; same shape as MediaErrorState,
     * with its own resources.
     */
    public static class MediaCodecErrorState extends ErrorState {
        public final String clientType;

        public MediaCodecErrorState(String clientType) {
            super(R.drawable.media_codec_error_icon, R.string.media_codec_error_title, R.string.media_codec_error_message, R.string.media_codec_error_button);
            Intrinsics.checkNotNullParameter(clientType, "clientType");
            this.clientType = clientType;
        }

        @Override
        public String getMessage(Context ctx) {
            Intrinsics.checkNotNullParameter(ctx, "context");
            String msg = ctx.getString(message, clientType);
            Intrinsics.checkNotNullExpressionValue(msg, "context.getString(message, clientType)");
            return msg;
        }
    }

    /**
     * Returned for Seeking; clientType is formatted into the message.
     */
    public static final class PacketLossErrorState extends ErrorState {
        public final String clientType;

        public PacketLossErrorState(String clientType) {
            super(R.drawable.packet_loss_error_icon, R.string.packet_loss_error_title, R.string.packet_loss_error_message, R.string.packet_loss_error_button);
            Intrinsics.checkNotNullParameter(clientType, "clientType");
            this.clientType = clientType;
        }

        @Override
        public String getMessage(Context ctx) {
            Intrinsics.checkNotNullParameter(ctx, "context");
            String msg = ctx.getString(message, clientType);
            Intrinsics.checkNotNullExpressionValue(msg, "context.getString(message, clientType)");
            return msg;
        }
    }

    /**
     * Returned for Unknown; the device name goes into the title, while the message uses its plain
     * string.
     */
    public static final class VideoEncryptedErrorState extends ErrorState {
        public final String deviceName;

        public VideoEncryptedErrorState(String deviceName) {
            super(R.drawable.video_encrypted_error_icon, R.string.video_encrypted_error_title, R.string.video_encrypted_error_message, R.string.video_encrypted_error_button);

            Intrinsics.checkNotNullParameter(deviceName, "deviceName");

            this.deviceName = deviceName;
        }

        @Override
        public String getTitle(Context ctx) {
            Intrinsics.checkNotNullParameter(ctx, "context");
            String string = ctx.getString(title, deviceName);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(title, deviceName)");
            return string;
        }
    }

    /**
     * Returned for Paused; clientType is formatted into the message.
     */
    public static final class ConnectingToServerErrorState extends ErrorState {
        public final String clientType;

        public ConnectingToServerErrorState(String clientType) {
            super(R.drawable.connecting_to_server_error_icon, R.string.connecting_to_server_error_title, R.string.connecting_to_server_error_message, R.string.connecting_to_server_error_button);
            Intrinsics.checkNotNullParameter(clientType, "clientType");
            this.clientType = clientType;
        }

        @Override
        public String getMessage(Context ctx) {
            Intrinsics.checkNotNullParameter(ctx, "context");
            String msg = ctx.getString(message, clientType);
            Intrinsics.checkNotNullExpressionValue(msg, "context.getString(message, clientType)");
            return msg;
        }
    }

    /**
     * Returned for Playing; the device name goes into the message, and the title stays plain.
     */
    public static final class NoCameraStreamState extends ErrorState {
        public final String deviceName;

        public NoCameraStreamState(String deviceName) {
            super(R.drawable.no_camera_stream_error_icon, R.string.no_camera_stream_error_title, R.string.no_camera_stream_error_message, R.string.no_camera_stream_error_button);

            Intrinsics.checkNotNullParameter(deviceName, "deviceName");

            this.deviceName = deviceName;
        }

        @Override
        public String getMessage(Context ctx) {
            Intrinsics.checkNotNullParameter(ctx, "context");
            String msg = ctx.getString(message, deviceName);
            Intrinsics.checkNotNullExpressionValue(msg, "context.getString(message, deviceName)");
            return msg;
        }
    }

    public static final class StreamingDegradedState extends MessageState {
        /**
         * The only MessageState that buildDisplayState produces, for Ready; CallStatusViewModel
         * shows it as a warning with snackbar text.
         */
        public static final StreamingDegradedState INSTANCE = new StreamingDegradedState();

        public StreamingDegradedState() {
            super(R.string.streaming_degraded_message);
        }
    }

    /**
     * Returned for Preparing; clientType is formatted into the message.
     */
    public static final class StreamingStoppedState extends ErrorState {
        public final String clientType;

        public StreamingStoppedState(String clientType) {
            super(R.drawable.streaming_stopped_icon, R.string.streaming_stopped_title,
                    R.string.streaming_stopped_message, R.string.streaming_stopped_button);

            Intrinsics.checkNotNullParameter(clientType, "clientType");

            this.clientType = clientType;
        }

        @Override
        public String getMessage(Context ctx) {
            Intrinsics.checkNotNullParameter(ctx, "context");
            String msg = ctx.getString(message, clientType);
            Intrinsics.checkNotNullExpressionValue(msg, "context.getString(message, clientType)");
            return msg;
        }
    }

    /**
     * Returned for a NoNetwork fetch error; clientType is formatted into the title, unlike most
     * error states here, which format the message.
     */
    public static final class NoNetworkState extends ErrorState {
        public final String clientType;

        public NoNetworkState(String clientType) {
            super(R.drawable.ding_fetch_error_no_network_connection_icon, R.string.ding_fetch_error_no_network_connection_title, R.string.ding_fetch_error_no_network_connection_message, R.string.ding_fetch_error_no_network_connection_button);
            Intrinsics.checkNotNullParameter(clientType, "clientType");
            this.clientType = clientType;
        }

        @Override
        public String getTitle(Context ctx) {
            Intrinsics.checkNotNullParameter(ctx, "context");

            String string = ctx.getString(title, clientType);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(title, clientType)");
            
            return string;
        }
    }

    /**
     * An error state that's displayed when the media connection times out while the client device is
     * offline.
     */
    public static final class DeviceOfflineState extends ErrorState {
        public final String deviceName;

        public DeviceOfflineState(String deviceName) {
            super(R.drawable.ding_fetch_error_vod_timeout_device_offline_icon, R.string.ding_fetch_error_vod_timeout_device_offline_title, R.string.ding_fetch_error_vod_timeout_device_offline_message, R.string.ding_fetch_error_vod_timeout_device_offline_button);

            Intrinsics.checkNotNullParameter(deviceName, "deviceName");

            this.deviceName = deviceName;
        }

        @Override
        public String getTitle(Context ctx) {
            Intrinsics.checkNotNullParameter(ctx, "context");
            // Only the title takes the device name; the message and button resolve as plain
            // strings.
            String string = ctx.getString(title, deviceName);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(title, deviceName)");
            return string;
        }
    }

    /**
     * A general state for when we time out while waiting for media.
     */
    public static final class ClientTypeErrorState extends MediaErrorState {
        /**
         * Reuses MediaErrorState's resources and message formatting; buildDisplayState returns it
         * for a Timeout while isClientConnected is true. The not-null check repeats the one in the
         * superclass constructor.
         */
        public ClientTypeErrorState(String clientType) {
            super(clientType);
            Intrinsics.checkNotNullParameter(clientType, "clientType");
        }
    }

    /**
     * Same resources and formatting as MediaErrorState; buildDisplayState returns it for an
     * Unexpected fetch error.
     */
    public static final class GenericMediaErrorState extends MediaErrorState {
        public GenericMediaErrorState(String clientType) {
            super(clientType);
            Intrinsics.checkNotNullParameter(clientType, "clientType");
        }
    }

}
