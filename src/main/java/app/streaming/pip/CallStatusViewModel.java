/*
 * Turns a media state, a client-connected flag and a device name into one DisplayState, then
 * splits it into per-widget LiveData for a status view. Callers set the three inputs. Each change
 * passes through distinctUntilChanged and makes the displayState mediator rerun buildDisplayState,
 * which reads all three current values plus a tablet-or-phone label from DeviceUtils. The result
 * is exposed as uiState. Every widget output (icon, title, message, button, spinner, warning,
 * snackbar text) is a map over uiState or over another output. deviceState must not hold null,
 * because buildDisplayState throws when it does.
 */
package app.streaming.pip;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.ding.DingError;
import app.helpers.AppExtensionsKt;
import app.livestream.MediaState;
import app.call.SessionState;
import app.security.device.DeviceUtils;

import com.quarolor.answer.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CallStatusViewModel extends AndroidViewModel {
    public final DeviceUtils clientDeviceUtils;
    public final Function0<Unit> onRetryClicked;
    public final Function0<Unit> onGoToMainAppClicked;
    // Device state and composite UI output.
    public final MediatorLiveData<MediaState> deviceState;
    /**
     * Starts true, so a Timeout fetch error maps to ClientTypeErrorState until a caller sets
     * false; buildDisplayState treats a null value the same as false and picks DeviceOfflineState.
     */
    public final MutableLiveData<Boolean> isClientConnected;
    /**
     * Starts as the default device-name string; getDeviceName falls back to the same string when
     * the value is null.
     */
    public final MutableLiveData<String> deviceName;
    /**
     * Null whenever buildDisplayState returns null, which happens for Idle or Buffering, including
     * the initial Idle value.
     */
    public final LiveData<DisplayState> uiState;
    // Composite UI output.
    public final LiveData<Integer> iconRes;
    public final LiveData<Boolean> hasIcon;
    public final LiveData<String> title;
    public final LiveData<Boolean> hasTitle;
    public final LiveData<String> message;
    public final LiveData<Boolean> hasMessage;
    public final LiveData<String> button;
    public final LiveData<Boolean> hasButton;
    public final LiveData<Boolean> showSpinner;
    public final LiveData<Boolean> showWarning;
    public final LiveData<String> snackbarMessage;

    public CallStatusViewModel(
            Application application,
            DeviceUtils clientDeviceUtils,
            Function0<Unit> onRetryButtonClicked,
            Function0<Unit> onGoToMainAppButtonClicked
    ) {
        super(application);

        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(clientDeviceUtils, "clientDeviceUtils");
        Intrinsics.checkNotNullParameter(onRetryButtonClicked, "onRetryButtonClicked");
        Intrinsics.checkNotNullParameter(onGoToMainAppButtonClicked, "onGoToMainAppButtonClicked");

        this.clientDeviceUtils = clientDeviceUtils;
        this.onRetryClicked = onRetryButtonClicked;
        this.onGoToMainAppClicked = onGoToMainAppButtonClicked;

        MediatorLiveData<MediaState> initialState = new MediatorLiveData<>();
        // Seeded with Idle so the first buildDisplayState run finds a value; Idle itself maps to a
        // null display state.
        initialState.setValue(MediaState.Idle.INSTANCE);
        this.deviceState = initialState;
        this.isClientConnected = new MutableLiveData<>(true);
        this.deviceName = new MutableLiveData<>(application.getString(R.string.ring_device));

        // Rebuilds the display state whenever any of its inputs changes.
        MediatorLiveData<DisplayState> displayState = new MediatorLiveData<>();
        // Each observer ignores the emitted value and rebuilds from the view model's current
        // fields, so a change to any one input yields a state reflecting all three. As
        // MediatorLiveData sources, they are only observed while displayState is active.
        displayState.addSource(
                AppExtensionsKt.distinctUntilChanged(deviceState),
                new Observer<MediaState>() {
                    @Override
                    public void onChanged(MediaState it) {
                        displayState.setValue(buildDisplayState(CallStatusViewModel.this));
                    }
                }
        );
        displayState.addSource(
            AppExtensionsKt.distinctUntilChanged(isClientConnected),
            new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean it) {
                    displayState.setValue(buildDisplayState(CallStatusViewModel.this));
                }
            }
        );
        displayState.addSource(
            AppExtensionsKt.distinctUntilChanged(deviceName),
            new Observer<String>() {
                @Override
                public void onChanged(String it) {
                    displayState.setValue(buildDisplayState(CallStatusViewModel.this));
                }
            }
        );
        // Every widget output below derives from this one value, so all of them change together
        // from a single buildDisplayState result.
        this.uiState = AppExtensionsKt.distinctUntilChanged(displayState);

        // Extract fields from composite UI state.
        this.iconRes = AppExtensionsKt.distinctUntilChanged(
                AppExtensionsKt.map(
                        uiState,
                        new Function1<DisplayState, Integer>() {
                            @Override
                            public Integer invoke(DisplayState it) {
                                // An ErrorState supplies its own icon, any TitleState shows the
                                // spinner drawable, and a MessageState or null state gives null.
                                // For example, the initial Idle state yields null, so hasIcon is
                                // false.
                                return it instanceof DisplayState.ErrorState
                                        ? Integer.valueOf(((DisplayState.ErrorState) it).icon)
                                        : it instanceof DisplayState.TitleState ? Integer.valueOf(R.drawable.avd_spinner) : null;
                            }
                        }
                )
        );

        this.hasIcon = AppExtensionsKt.map(
                iconRes,
                new Function1<Integer, Boolean>() {
                    @Override
                    public Boolean invoke(Integer it) {
                        // A resource ID of 0 counts as no icon, the same as null.
                        return it != null && it.intValue() != 0;
                    }
                }
        );

        this.title = AppExtensionsKt.map(
                uiState,
                new Function1<DisplayState, String>() {
                    @Override
                    public String invoke(DisplayState it) {
                        // TitleState titles are plain strings; ErrorState goes through getTitle so
                        // subclasses such as NoNetworkState or DeviceOfflineState can format an
                        // argument into the title.
                        if (it instanceof DisplayState.TitleState) {
                            Context context = application;
                            int titleRes = ((DisplayState.TitleState) it).title;
                            Intrinsics.checkNotNullParameter(context, "context");
                            return context.getString(titleRes);
                        } else {
                            return it instanceof DisplayState.ErrorState ? ((DisplayState.ErrorState) it).getTitle(application) : null;
                        }
                    }
                }
        );
        this.hasTitle = AppExtensionsKt.map(
                title,
                new Function1<String, Boolean>() {
                    @Override
                    public Boolean invoke(String it) {
                        // Null and empty strings both count as no title; message and button use
                        // the same rule.
                        return !(it == null || it.length() == 0);
                    }
                }
        );

        this.message = AppExtensionsKt.map(
                uiState,
                new Function1<DisplayState, String>() {
                    @Override
                    public String invoke(DisplayState it) {
                        // Only ErrorState carries a message here; MessageState text goes to
                        // snackbarMessage instead.
                        DisplayState.ErrorState errorState = it instanceof DisplayState.ErrorState ? (DisplayState.ErrorState) it : null;
                        return errorState != null ? errorState.getMessage(application) : null;
                    }
                }
        );
        this.hasMessage = AppExtensionsKt.map(
                message,
                new Function1<String, Boolean>() {
                    @Override
                    public Boolean invoke(String it) {
                        return !(it == null || it.length() == 0);
                    }
                }
        );

        this.button = AppExtensionsKt.map(
                uiState,
                new Function1<DisplayState, String>() {
                    @Override
                    public String invoke(DisplayState it) {
                        // Anything other than an ErrorState is replaced by null, so the cast on
                        // the next line cannot throw and the button text comes out null.
                        if (!(it instanceof DisplayState.ErrorState)) {
                            it = null;
                        }

                        DisplayState.ErrorState errorState = (DisplayState.ErrorState) it;
                        String text;
                        if (errorState != null) {
                            Context context = application;
                            Intrinsics.checkNotNullParameter(context, "context");
                            int buttonRes = errorState.button;
                            text = context.getString(buttonRes);
                            Intrinsics.checkNotNullExpressionValue(text, "context.getString(button)");
                        } else {
                            text = null;
                        }

                        return text;
                    }
                }
        );
        this.hasButton = AppExtensionsKt.map(
                button,
                new Function1<String, Boolean>() {
                    @Override
                    public Boolean invoke(String it) {
                        return !(it == null || it.length() == 0);
                    }
                }
        );

        // Boolean states derived from UI state.
        this.showSpinner = AppExtensionsKt.map(
                uiState,
                new Function1<DisplayState, Boolean>() {
                    @Override
                    public Boolean invoke(DisplayState it) {
                        // ErrorState and TitleState both show the spinner; only MessageState and
                        // the null state (Idle, Buffering) hide it.
                        return it instanceof DisplayState.ErrorState || it instanceof DisplayState.TitleState;
                    }
                }
        );
        this.showWarning = AppExtensionsKt.map(
                uiState,
                new Function1<DisplayState, Boolean>() {
                    @Override
                    public Boolean invoke(DisplayState it) {
                        // Only MessageState raises the warning; buildDisplayState produces one
                        // only as StreamingDegradedState, for Ready.
                        return it instanceof DisplayState.MessageState;
                    }
                }
        );

        this.snackbarMessage = AppExtensionsKt.map(
                uiState,
                new Function1<DisplayState, String>() {
                    @Override
                    public String invoke(DisplayState it) {
                        DisplayState.MessageState messageState = it instanceof DisplayState.MessageState ? (DisplayState.MessageState) it : null;
                        // Resolves the MessageState text with no format arguments; every other
                        // state, null included, gives null.
                        return messageState != null ? application.getString(messageState.message) : null;
                    }
                }
        );

    }

    /**
     * Maps the current deviceState to a DisplayState. It consults isClientConnected only for
     * Timeout fetch errors, and passes the device name or a tablet/phone label to the states that
     * format them. Idle and Buffering give null, and any state not listed throws
     * NoWhenBranchMatchedException.
     */
    public static final DisplayState buildDisplayState(CallStatusViewModel viewModel) {
        MediaState deviceState = viewModel.deviceState.getValue();
        // deviceState is seeded with Idle, so null here means a caller set it; it throws
        // IllegalStateException instead of mapping to a state.
        if (deviceState == null) {
            throw new IllegalStateException("Required value was null.".toString());
        } else {
            DeviceUtils deviceUtils = viewModel.clientDeviceUtils;
            Application application = viewModel.getApplication();
            Intrinsics.checkNotNullExpressionValue(application, "getApplication()");
            // Label passed to client-type states, chosen by DeviceUtils.isTablet; it is computed
            // on every call, even when the resulting state does not use it.
            String clientType = deviceUtils.isTablet(application)
                    ? viewModel.getApplication().getString(R.string.tablet)
                    : viewModel.getApplication().getString(R.string.phone);
            Intrinsics.checkNotNullExpressionValue(clientType, "if (clientDeviceUtils.is…R.string.phone)\n        }");
            DisplayState displayState;
            // Loading gives the shared requesting-ding title state, shown with a spinner.
            if (Intrinsics.areEqual(deviceState, MediaState.Loading.INSTANCE)) {
                displayState = DisplayState.RequestingDingState.INSTANCE;
            } else if (deviceState instanceof MediaState.FetchError) {
                DingError error = ((MediaState.FetchError) deviceState).error;
                if (Intrinsics.areEqual(error, DingError.Timeout.INSTANCE)) {
                    // Example: Timeout with isClientConnected true, its initial value, gives
                    // ClientTypeErrorState(clientType); with false or null it gives
                    // DeviceOfflineState(getDeviceName()).
                    displayState = Intrinsics.areEqual(viewModel.isClientConnected.getValue(), true)
                            ? new DisplayState.ClientTypeErrorState(clientType)
                            : new DisplayState.DeviceOfflineState(viewModel.getDeviceName());
                } else if (Intrinsics.areEqual(error, DingError.NoNetwork.INSTANCE)) {
                    displayState = new DisplayState.NoNetworkState(clientType);
                } else {
                    // Only Timeout, NoNetwork and Unexpected are handled; any other DingError
                    // throws.
                    if (!Intrinsics.areEqual(error, DingError.Unexpected.INSTANCE)) {
                        throw new NoWhenBranchMatchedException();
                    }

                    displayState = new DisplayState.GenericMediaErrorState(clientType);
                }
            } else {
                // Each remaining MediaState maps to exactly one DisplayState. ConnectingState,
                // WaitingForVideoState, WaitingForIdrState and StreamingDegradedState are shared
                // singletons; the others are created anew on each call.
                if (Intrinsics.areEqual(deviceState, MediaState.Stopped.INSTANCE)) {
                    displayState = DisplayState.ConnectingState.INSTANCE;
                } else if (Intrinsics.areEqual(deviceState, MediaState.Paused.INSTANCE)) {
                    displayState = new DisplayState.ConnectingToServerErrorState(clientType);
                } else if (Intrinsics.areEqual(deviceState, MediaState.Ended.INSTANCE)) {
                    displayState = DisplayState.WaitingForVideoState.INSTANCE;
                } else if (Intrinsics.areEqual(deviceState, MediaState.Playing.INSTANCE)) {
                    displayState = new DisplayState.NoCameraStreamState(viewModel.getDeviceName());
                } else if (Intrinsics.areEqual(deviceState, MediaState.Closed.INSTANCE)) {
                    displayState = DisplayState.WaitingForIdrState.INSTANCE;
                } else if (Intrinsics.areEqual(deviceState, MediaState.Preparing.INSTANCE)) {
                    displayState = new DisplayState.StreamingStoppedState(clientType);
                } else if (deviceState instanceof MediaState.MediaError) {
                    // A MediaError whose error equals SessionState.Ended picks the codec error
                    // state; any other error value, null included, picks MediaErrorState.
                    boolean isCodecError = Intrinsics.areEqual(((MediaState.MediaError) deviceState).error, SessionState.Ended.INSTANCE);
                    displayState = isCodecError ? new DisplayState.MediaCodecErrorState(clientType) : new DisplayState.MediaErrorState(clientType);
                } else if (Intrinsics.areEqual(deviceState, MediaState.Seeking.INSTANCE)) {
                    displayState = new DisplayState.PacketLossErrorState(clientType);
                } else if (Intrinsics.areEqual(deviceState, MediaState.Unknown.INSTANCE)) {
                    displayState = new DisplayState.VideoEncryptedErrorState(viewModel.getDeviceName());
                } else if (Intrinsics.areEqual(deviceState, MediaState.Ready.INSTANCE)) {
                    displayState = DisplayState.StreamingDegradedState.INSTANCE;
                } else {
                    // Idle and Buffering fall through to a null display state; any other
                    // MediaState throws.
                    if (!Intrinsics.areEqual(deviceState, MediaState.Idle.INSTANCE) && !Intrinsics.areEqual(deviceState, MediaState.Buffering.INSTANCE)) {
                        throw new NoWhenBranchMatchedException();
                    }

                    // Every mapping function in the constructor returns null or false for a null
                    // state, so this clears icon, title, message, button, spinner, warning and
                    // snackbar together.
                    displayState = null;
                }
            }

            return displayState;
        }
    }

    /**
     * Returns the current deviceName value, or the default device-name string when it is null; an
     * empty string is returned as it is.
     */
    public final String getDeviceName() {
        String name = this.deviceName.getValue();
        if (name == null) {
            name = this.getApplication().getString(R.string.ring_device);
            Intrinsics.checkNotNullExpressionValue(name, "getApplication<Applicati…ring(DEFAULT_DEVICE_NAME)");
        }

        return name;
    }

}
