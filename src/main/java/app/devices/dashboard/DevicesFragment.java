/*
 * Shows the device dashboard list and turns the view model's one-off UI events into dialogs,
 * butter bars and a microphone permission request. onActivityCreated attaches the RecyclerView to
 * the adapter and subscribes, for the view's lifetime, to three view model streams: the device
 * list, UI events and dashboard actions. Dashboard actions go straight to the host's Navigator,
 * which onAttach captures. Dialogs are built with DialogType ids and shown in the child fragment
 * manager, and the confirm, neutral and cancel callbacks branch on those same ids, record
 * analytics and post the next UiEvent or DashboardAction back into the view model's live data, so
 * one review prompt can lead to another. Launch timing is bracketed by a UI start mark in
 * onViewCreated and a finish mark on each list update, where a combined launch event is sent once
 * every required stage is present.
 */
package app.devices.dashboard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.AppExtensionsKt;
import app.analytics.event.ExtendedLaunchTimeEvent;
import app.ui.binding.AbstractDevicesBinding;
import app.device.Device;
import prompt.PromptDialogs;
import app.ui.grouplist.decoration.GroupListItemDecoration;
import app.resources.media.AudioPermissions;
import app.ui.resource.ImageSource;
import app.ui.resource.TextBinder;
import app.ui.resource.TextResource;
import app.ui.base.BaseFragment;
import app.feedback.butterbar.ButterBarConfig;
import app.feedback.butterbar.ButterBarFragment;
import app.ui.dialog.confirm.CancelListener;
import app.ui.dialog.confirm.ConfigDialogFragment;
import app.ui.dialog.confirm.ConfirmListener;
import app.ui.dialog.confirm.DialogBuilder;
import app.ui.dialog.confirm.DialogButton;
import app.ui.dialog.confirm.NeutralListener;
import app.logging.Logger2;

import com.quarolor.answer.R;
import com.quarolor.answer.app.log.StartTimeAnalytics;
import com.quarolor.answer.device.dashboard.DevicesViewModel;
import com.quarolor.answer.review.ReviewPromptAnalytics;
import com.quarolor.answer.utils.DialogType;

import java.io.Serializable;
import java.time.Instant;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Acts as the confirm, neutral and cancel listener for the prompts it opens, and the overridden
 * getters below return the final fields declared here.
 */
public final class DevicesFragment extends BaseFragment<AbstractDevicesBinding, DevicesViewModel> implements ConfirmListener, NeutralListener, CancelListener {

    /**
     * Never assigned in this class, so it must be set before onActivityCreated, which attaches it
     * to the list, and before the list observer calls submitList on it.
     */
    public DevicesAdapter deviceAdapter;

    /**
     * Every event branch that shows a dialog or butter bar fetches it, but only the phone offline,
     * generic error, device offline, shared device offline and mic access branches call it; the
     * others build their dialog directly.
     */
    public PromptDialogs dialogHelper;
    /**
     * Assigned in onAttach from the host context; receives every DashboardAction the view model
     * emits on dialogEvents.
     */
    public Navigator navigator;
    /**
     * Interprets the result arrays of the 4747 request, so it must be set before a permission
     * result arrives.
     */
    public AudioPermissions permissionManager;
    /**
     * Returned by shouldInject.
     */
    public final boolean showBack = true;
    public final Class<DevicesViewModel> viewModelClass = DevicesViewModel.class;
    public final int layoutId = R.layout.fragment_devices;
    /**
     * Returned by getViewModelVariableId.
     */
    public final int sectionId = 5;
    /**
     * Returned by getLogTag and also used as the tag when a LIVE_VIEW_DISABLED confirm arrives
     * without a payload.
     */
    public final String screenTag = "DevicesFragment";

    /**
     * The host context must implement this, because onAttach casts the context to it and throws
     * ClassCastException otherwise.
     */
    public interface Navigator {
        void navigateTo(DashboardAction action);
    }

    public final PromptDialogs getDialogHelper() {
        return this.dialogHelper;
    }

    /**
     * Only cancelling the ENABLE_MIC_ACCESS dialog is handled: the view model rechecks onboarding
     * settings, the same step taken after the permission is granted. Other ids are ignored.
     */
    @Override
    public void onCancel(int dialogId, final Serializable payload) {
        if (dialogId == DialogType.ENABLE_MIC_ACCESS.getDialogId()) {
            getViewModel().checkOnboardingSettings();
        }
    }

    /**
     * On the initial review prompt, the neutral choice records NO and posts ShowLoading, which the
     * event observer turns into the REVIEW_PROMPT_FEEDBACK dialog. On the store and feedback
     * prompts it only records LATER, and other ids are ignored.
     */
    @Override
    public void onNeutral(int dialogId, final Serializable payload) {
        if (dialogId == DialogType.REVIEW_PROMPT_INITIAL.getDialogId()) {
            DevicesViewModel viewModel = getViewModel();
            viewModel.reviewPromptAnalytics.trackReceivedAppReviewPrompt(ReviewPromptAnalytics.OptionChosen.NO);
            viewModel.eventsLiveData.setValue(DevicesViewModel.UiEvent.ShowLoading.instance);
        } else if (dialogId == DialogType.REVIEW_PROMPT_IN_STORE.getDialogId()) {
            getViewModel().reviewPromptAnalytics.trackPromptedToReview(ReviewPromptAnalytics.OptionChosen.LATER);
        } else if (dialogId == DialogType.REVIEW_PROMPT_FEEDBACK.getDialogId()) {
            getViewModel().reviewPromptAnalytics.trackPromptedToLeaveFeedback(ReviewPromptAnalytics.OptionChosen.LATER);
        }
    }

    /**
     * Handles the answer to the RECORD_AUDIO request sent by the ShowMicPermission branch and
     * ignores other request codes. A granted result records Granted and continues the onboarding
     * check. A refusal is recorded as Opted Out or Denied, and ShowDeviceRename is posted so the
     * mic access dialog opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // ShowDeviceRename is the event the observer maps to showMicAccessDialog, so both refusal
        // paths below end in that dialog.
        DevicesViewModel.UiEvent.ShowDeviceRename deniedEvent = DevicesViewModel.UiEvent.ShowDeviceRename.instance;
        // 4747 is the request code of the microphone permission request
        if (requestCode == 4747) {
            AudioPermissions audioPermissions = this.permissionManager;
            // Comparing against Boolean.TRUE makes a null result count as not granted, the same as
            // FALSE.
            if (Objects.equals(audioPermissions.getAudioPermissionResult(permissions, grantResults), Boolean.TRUE)) {
                DevicesViewModel viewModel = getViewModel();
                viewModel.permissionAnalytics.trackRecordAudioResult("Granted");
                viewModel.checkOnboardingSettings();
                return;
            }
            AudioPermissions audioPermissions2 = this.permissionManager;
            Objects.requireNonNull(audioPermissions2);
            Context context = requireContext();
            // The granted state is read again from the context here rather than from the result
            // arrays.
            boolean granted = AppExtensionsKt.isPermissionGranted(context, "android.permission.RECORD_AUDIO");
            // Opted out: not granted and no rationale may be shown any more
            boolean optedOut = false;
            if (!granted) {
                Object host = getHost();
                // Without a host, the rationale check is skipped and the refusal counts as opted
                // out.
                if (host != null ? !shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO") : true) {
                    optedOut = true;
                }
            }
            // Both branches post the same event and record the same display; only the result label
            // sent to analytics differs.
            if (optedOut) {
                DevicesViewModel viewModel = getViewModel();
                viewModel.permissionAnalytics.trackRecordAudioResult("Opted Out");
                viewModel.permissionAnalytics.trackEnableMicAccessDisplayed();
                viewModel.eventsLiveData.setValue(deniedEvent);
            } else {
                DevicesViewModel viewModel = getViewModel();
                viewModel.permissionAnalytics.trackRecordAudioResult("Denied");
                viewModel.permissionAnalytics.trackEnableMicAccessDisplayed();
                viewModel.eventsLiveData.setValue(deniedEvent);
            }
        }
    }

    /**
     * Marks the dashboard UI start for launch timing; the matching finish mark is recorded each
     * time the device list observer fires.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        StartTimeAnalytics.recordEvent(StartTimeAnalytics.StartTimeEvents.EVENT_DASHBOARD_UI_START);
    }

    @Override
    public boolean shouldInject() {
        return this.showBack;
    }

    @Override
    public String getLogTag() {
        return this.screenTag;
    }

    @Override
    public int getViewModelVariableId() {
        return this.sectionId;
    }

    /**
     * Wires the list and the three view model observers. The observers are bound to the view
     * lifecycle owner, so they are removed when the view is destroyed and a recreated view does
     * not collect duplicates.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model observes the fragment's own lifecycle, not the view lifecycle, from this
        // point on.
        getLifecycle().addObserver(getViewModel());
        RecyclerView recyclerView = getBinding().devicesList;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        // Tells RecyclerView that adapter changes do not change the list's own size, so item
        // updates need no full relayout of the parent.
        recyclerView.setHasFixedSize(true);
        Context context = recyclerView.getContext();
        recyclerView.addItemDecoration(new GroupListItemDecoration(context));
        DevicesAdapter devicesAdapter = this.deviceAdapter;
        recyclerView.setAdapter(devicesAdapter);
        getViewModel().devices.observe(getViewLifecycleOwner(), new Observer<List<DashboardItem>>() {
            @Override
            public void onChanged(List<DashboardItem> it) {
                DevicesAdapter devicesAdapter2 = DevicesFragment.this.deviceAdapter;
                // Once the new list is committed, the callback scrolls to the top, so every update
                // shows the first item.
                devicesAdapter2.submitList(it, () -> recyclerView.scrollToPosition(0));
                // The finish mark is recorded on every emission, not only the first.
                StartTimeAnalytics.StartTimeEvents startTimeEvents = StartTimeAnalytics.StartTimeEvents.EVENT_DASHBOARD_UI_FINISH;
                StartTimeAnalytics.recordEvent(startTimeEvents);
                // A shared map from recorded stage to its duration in seconds; a key is present
                // only once its stage has been recorded.
                LinkedHashMap<StartTimeAnalytics.StartTimeEvents, Double> eventDurationsSeconds = StartTimeAnalytics.eventDurationsSeconds;
                StartTimeAnalytics startTimeAnalytics = StartTimeAnalytics.INSTANCE;
                Set<StartTimeAnalytics.StartTimeEvents> keySet = eventDurationsSeconds.keySet();
                StartTimeAnalytics.StartTimeEvents startTimeEvents2 = StartTimeAnalytics.StartTimeEvents.EVENT_BACKEND_START;
                StartTimeAnalytics.StartTimeEvents startTimeEvents3 = StartTimeAnalytics.StartTimeEvents.EVENT_BACKEND_FINISH;
                StartTimeAnalytics.StartTimeEvents startTimeEvents4 = StartTimeAnalytics.StartTimeEvents.EVENT_DASHBOARD_UI_START;
                // Report once all launch stages and one of the cold start screens were recorded
                if (keySet.containsAll(Arrays.asList(startTimeEvents2, startTimeEvents3, startTimeEvents4, startTimeEvents))
                        && (keySet.contains(StartTimeAnalytics.StartTimeEvents.EVENT_COLD_START_WELCOME_SCREEN)
                        || keySet.contains(StartTimeAnalytics.StartTimeEvents.EVENT_COLD_START_DASHBOARD_SCREEN))) {
                    String networkType = StartTimeAnalytics.getNetworkType();
                    String carrierName = StartTimeAnalytics.getCarrierName();
                    Instant now = Instant.now();
                    // Only one of the two cold start keys has to be present, so the other value
                    // may be null, since Map.get returns null for an absent key.
                    new ExtendedLaunchTimeEvent(networkType, carrierName, now, eventDurationsSeconds.get(startTimeEvents2), eventDurationsSeconds.get(startTimeEvents3), eventDurationsSeconds.get(startTimeEvents4), eventDurationsSeconds.get(startTimeEvents), eventDurationsSeconds.get(StartTimeAnalytics.StartTimeEvents.EVENT_COLD_START_WELCOME_SCREEN), eventDurationsSeconds.get(StartTimeAnalytics.StartTimeEvents.EVENT_COLD_START_DASHBOARD_SCREEN)).dispatch();
                    // Clearing the map stops repeat reports. For example, after a cold start
                    // through the dashboard, the keys are backend start, backend finish, UI start,
                    // UI finish and dashboard cold start, so the event is sent and the map
                    // emptied. A later refresh records UI finish again here, but the check fails
                    // unless the other stages are recorded anew.
                    eventDurationsSeconds.clear();
                }
            }
        });
        // Maps each UiEvent to one dialog, butter bar or permission request, and each branch
        // returns once handled; an event matching no branch does nothing. Singleton events are
        // matched with Objects.equals, and device events by type, because they carry a Device.
        getViewModel().events.observe(getViewLifecycleOwner(), new Observer<DevicesViewModel.UiEvent>() {
            @Override
            public void onChanged(DevicesViewModel.UiEvent event) {
                // This is the first review prompt. Its confirm posts ShowDeviceList and its
                // neutral choice posts ShowLoading, which chain to the two follow-up prompts
                // below.
                if (Objects.equals(event, DevicesViewModel.UiEvent.ShowReviewPrompt.instance)) {
                    PromptDialogs dialogHelper = DevicesFragment.this.getDialogHelper();
                    FragmentManager childFragmentManager = DevicesFragment.this.getChildFragmentManager();
                    Objects.requireNonNull(dialogHelper);
                    ConfigDialogFragment.Companion companion = ConfigDialogFragment.Companion;
                    DialogBuilder dialogBuilder = new DialogBuilder();
                    dialogBuilder.dialogId = DialogType.REVIEW_PROMPT_INITIAL.getDialogId();
                    dialogBuilder.setTitle(R.string.initial_review_prompt_title);
                    Integer num = R.string.initial_review_prompt_positive_button;
                    dialogBuilder.setPrimaryButton(new DialogButton(null, num, false));
                    Integer num2 = R.string.initial_review_prompt_negative_button;
                    dialogBuilder.setSecondaryButton(new DialogButton(null, num2, false));
                    dialogBuilder.build().show(childFragmentManager);
                    return;
                }
                // ShowDeviceList opens the in-store review prompt, whose title is a format string
                // filled with the store name from resources; confirming it posts BackRequested.
                if (Objects.equals(event, DevicesViewModel.UiEvent.ShowDeviceList.instance)) {
                    PromptDialogs dialogHelper2 = DevicesFragment.this.getDialogHelper();
                    String appStore = DevicesFragment.this.getString(R.string.app_store_name);
                    FragmentManager childFragmentManager2 = DevicesFragment.this.getChildFragmentManager();
                    Objects.requireNonNull(dialogHelper2);
                    ConfigDialogFragment.Companion companion2 = ConfigDialogFragment.Companion;
                    DialogBuilder dialogBuilder2 = new DialogBuilder();
                    dialogBuilder2.dialogId = DialogType.REVIEW_PROMPT_IN_STORE.getDialogId();
                    Object[] args = {appStore};
                    dialogBuilder2.title = AppExtensionsKt.ofIntFormatArgs(R.string.positive_store_review_prompt_title, Arrays.copyOf(args, 1));
                    Integer num4 = R.string.positive_store_review_prompt_positive_button;
                    dialogBuilder2.setPrimaryButton(new DialogButton(null, num4, false));
                    Integer num5 = R.string.positive_store_review_prompt_negative_button;
                    dialogBuilder2.setSecondaryButton(new DialogButton(null, num5, false));
                    dialogBuilder2.build().show(childFragmentManager2);
                    return;
                }
                // ShowLoading opens the feedback prompt with a title and description; confirming
                // it posts CloseRequested.
                if (Objects.equals(event, DevicesViewModel.UiEvent.ShowLoading.instance)) {
                    PromptDialogs dialogHelper3 = DevicesFragment.this.getDialogHelper();
                    FragmentManager childFragmentManager3 = DevicesFragment.this.getChildFragmentManager();
                    Objects.requireNonNull(dialogHelper3);
                    ConfigDialogFragment.Companion companion3 = ConfigDialogFragment.Companion;
                    DialogBuilder dialogBuilder3 = new DialogBuilder();
                    dialogBuilder3.dialogId = DialogType.REVIEW_PROMPT_FEEDBACK.getDialogId();
                    dialogBuilder3.setTitle(R.string.negative_feedback_review_prompt_title);
                    dialogBuilder3.setDescription(R.string.negative_feedback_review_prompt_desc);
                    Integer num6 = R.string.negative_feedback_review_prompt_positive_button;
                    dialogBuilder3.setPrimaryButton(new DialogButton(null, num6, false));
                    Integer num7 = R.string.negative_feedback_review_prompt_negative_button;
                    dialogBuilder3.setSecondaryButton(new DialogButton(null, num7, false));
                    dialogBuilder3.build().show(childFragmentManager3);
                    return;
                }
                // ShowOnboardingSettings opens the DEVICE_SETTINGS dialog with an illustration and
                // icon; confirming it posts RefreshRequested, the same action as the settings menu
                // item.
                if (Objects.equals(event, DevicesViewModel.UiEvent.ShowOnboardingSettings.instance)) {
                    PromptDialogs dialogHelper4 = DevicesFragment.this.getDialogHelper();
                    FragmentManager childFragmentManager4 = DevicesFragment.this.getChildFragmentManager();
                    Objects.requireNonNull(dialogHelper4);
                    ConfigDialogFragment.Companion companion4 = ConfigDialogFragment.Companion;
                    DialogBuilder dialogBuilder4 = new DialogBuilder();
                    dialogBuilder4.dialogId = DialogType.DEVICE_SETTINGS.getDialogId();
                    dialogBuilder4.imageSpec = new ImageSource.ResourceImageSource(R.drawable.ic_devices_settings, 0, false, 6);
                    dialogBuilder4.fullWidthImage = false;
                    DialogBuilder.setIcon$default(dialogBuilder4, R.drawable.ic_settings_blue, 0, false, 6, null);
                    dialogBuilder4.setTitle(R.string.settings_dialog_title);
                    Integer num8 = R.string.settings_dialog_positive_button;
                    dialogBuilder4.setPrimaryButton(new DialogButton(null, num8, false));
                    Integer num9 = R.string.settings_dialog_negative_button;
                    dialogBuilder4.setSecondaryButton(new DialogButton(null, num9, false));
                    dialogBuilder4.build().show(childFragmentManager4);
                    return;
                }
                // The phone offline dialog comes ready-made from PromptDialogs; a PHONE_OFFLINE
                // confirm posts RetryRequested.
                if (Objects.equals(event, DevicesViewModel.UiEvent.ShowError.instance)) {
                    PromptDialogs dialogHelper5 = DevicesFragment.this.getDialogHelper();
                    FragmentManager childFragmentManager5 = DevicesFragment.this.getChildFragmentManager();
                    dialogHelper5.showPhoneOfflineDialog(childFragmentManager5);
                    return;
                }
                // ShowEmptyState opens the one-button LIVE_VIEW_PENDING dialog; onConfirm has no
                // branch for that id, so confirming posts no action.
                if (Objects.equals(event, DevicesViewModel.UiEvent.ShowEmptyState.instance)) {
                    PromptDialogs dialogHelper6 = DevicesFragment.this.getDialogHelper();
                    FragmentManager childFragmentManager6 = DevicesFragment.this.getChildFragmentManager();
                    Objects.requireNonNull(dialogHelper6);
                    ConfigDialogFragment.Companion companion5 = ConfigDialogFragment.Companion;
                    DialogBuilder dialogBuilder5 = new DialogBuilder();
                    dialogBuilder5.dialogId = DialogType.LIVE_VIEW_PENDING.getDialogId();
                    DialogBuilder.setIcon$default(dialogBuilder5, R.drawable.updating, R.color.safe_primary_base, false, 4, null);
                    dialogBuilder5.setTitle(R.string.live_view_pending_dialog_title);
                    dialogBuilder5.setDescription(R.string.live_view_pending_dialog_desc);
                    Integer num10 = R.string.live_view_pending_dialog_button;
                    dialogBuilder5.setPrimaryButton(new DialogButton(null, num10, false));
                    dialogBuilder5.build().show(childFragmentManager6);
                    return;
                }
                // ShowPermissionRationale shows the generic error dialog from PromptDialogs.
                if (Objects.equals(event, DevicesViewModel.UiEvent.ShowPermissionRationale.instance)) {
                    PromptDialogs dialogHelper7 = DevicesFragment.this.getDialogHelper();
                    FragmentManager fm = DevicesFragment.this.getChildFragmentManager();
                    dialogHelper7.showGenericErrorDialog(fm);
                    return;
                }
                // ShowNothing and ShowRefreshing show butter bars rather than dialogs, for the
                // cases where all or some devices are unknown. Both pass their config under the
                // "config" argument key, with no button and no device id.
                if (Objects.equals(event, DevicesViewModel.UiEvent.ShowNothing.instance)) {
                    PromptDialogs dialogHelper8 = DevicesFragment.this.getDialogHelper();
                    FragmentManager childFragmentManager7 = DevicesFragment.this.getChildFragmentManager();
                    Objects.requireNonNull(dialogHelper8);
                    ImageSource.ResourceImageSource imageSource = new ImageSource.ResourceImageSource(R.drawable.warning, R.color.safe_primary_base, false);
                    TextResource ofIntValue = AppExtensionsKt.ofIntValue(R.string.all_devices_unknown_title);
                    TextResource ofIntValue2 = AppExtensionsKt.ofIntValue(R.string.all_devices_unknown_desc);
                    ButterBarFragment butterBarFragment = new ButterBarFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("config", new ButterBarConfig(DialogType.ALL_DEVICES_UNKNOWN.getDialogId(), ofIntValue, ofIntValue2, null, imageSource, true, false, true, null));
                    butterBarFragment.setArguments(bundle);
                    butterBarFragment.show(childFragmentManager7);
                    return;
                }
                if (Objects.equals(event, DevicesViewModel.UiEvent.ShowRefreshing.instance)) {
                    PromptDialogs dialogHelper9 = DevicesFragment.this.getDialogHelper();
                    FragmentManager childFragmentManager8 = DevicesFragment.this.getChildFragmentManager();
                    Objects.requireNonNull(dialogHelper9);
                    ImageSource.ResourceImageSource imageSource2 = new ImageSource.ResourceImageSource(R.drawable.warning, R.color.safe_primary_base, false);
                    TextResource ofIntValue3 = AppExtensionsKt.ofIntValue(R.string.some_devices_unknown_title);
                    TextResource ofIntValue4 = AppExtensionsKt.ofIntValue(R.string.some_devices_unknown_desc);
                    ButterBarFragment butterBarFragment2 = new ButterBarFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("config", new ButterBarConfig(DialogType.SOME_DEVICES_UNKNOWN.getDialogId(), ofIntValue3, ofIntValue4, null, imageSource2, true, false, true, null));
                    butterBarFragment2.setArguments(bundle);
                    butterBarFragment2.show(childFragmentManager8);
                    return;
                }
                // ShowDeviceDetails shows the encrypted-list butter bar, titled with the device
                // description and with a button; a DEVICE_LIST_ENCRYPTED confirm posts
                // DismissRequested.
                if (event instanceof DevicesViewModel.UiEvent.ShowDeviceDetails) {
                    PromptDialogs dialogHelper10 = DevicesFragment.this.getDialogHelper();
                    String description = ((DevicesViewModel.UiEvent.ShowDeviceDetails) event).device.getDescription();
                    FragmentManager childFragmentManager9 = DevicesFragment.this.getChildFragmentManager();
                    Objects.requireNonNull(dialogHelper10);
                    ImageSource.ResourceImageSource imageSource3 = new ImageSource.ResourceImageSource(R.drawable.video_encrypted, R.color.safe_primary_base, false);
                    Object[] args2 = {description};
                    TextResource ofIntFormatArgs = AppExtensionsKt.ofIntFormatArgs(R.string.device_list_encrypted_butterbar_title, Arrays.copyOf(args2, 1));
                    TextResource ofIntValue5 = AppExtensionsKt.ofIntValue(R.string.device_list_encrypted_butterbar_desc);
                    Number number = R.string.device_list_encrypted_butterbar_button;
                    TextBinder.FormattedTextBinder formattedTextBinder = number != null ? new TextBinder.FormattedTextBinder(number.intValue()) : null;
                    ButterBarFragment butterBarFragment3 = new ButterBarFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("config", new ButterBarConfig(DialogType.DEVICE_LIST_ENCRYPTED.getDialogId(), ofIntFormatArgs, ofIntValue5, formattedTextBinder, imageSource3, true, false, true, null));
                    butterBarFragment3.setArguments(bundle);
                    butterBarFragment3.show(childFragmentManager9);
                    return;
                }
                // The device description fills the device offline dialog from PromptDialogs; a
                // DEVICE_OFFLINE confirm posts DismissRequested.
                if (event instanceof DevicesViewModel.UiEvent.ShowDeviceSettings) {
                    PromptDialogs dialogHelper11 = DevicesFragment.this.getDialogHelper();
                    String description2 = ((DevicesViewModel.UiEvent.ShowDeviceSettings) event).device.getDescription();
                    FragmentManager childFragmentManager10 = DevicesFragment.this.getChildFragmentManager();
                    dialogHelper11.showDeviceOfflineDialog(description2, childFragmentManager10);
                    return;
                }
                // The device description fills the shared device offline dialog from
                // PromptDialogs.
                if (event instanceof DevicesViewModel.UiEvent.ShowDeviceRemoval) {
                    PromptDialogs dialogHelper12 = DevicesFragment.this.getDialogHelper();
                    String description3 = ((DevicesViewModel.UiEvent.ShowDeviceRemoval) event).device.getDescription();
                    FragmentManager childFragmentManager11 = DevicesFragment.this.getChildFragmentManager();
                    dialogHelper12.showSharedDeviceOfflineDialog(description3, childFragmentManager11);
                    return;
                }
                // This is the only butter bar that carries a payload: the device id goes in the
                // last config argument, and the LIVE_VIEW_DISABLED branch of onConfirm reads it
                // back as a Long to post DeviceSelected.
                if (event instanceof DevicesViewModel.UiEvent.ShowDeviceAlert) {
                    PromptDialogs dialogHelper13 = DevicesFragment.this.getDialogHelper();
                    Device device = ((DevicesViewModel.UiEvent.ShowDeviceAlert) event).device;
                    FragmentManager childFragmentManager12 = DevicesFragment.this.getChildFragmentManager();
                    Objects.requireNonNull(dialogHelper13);
                    ImageSource.ResourceImageSource imageSource4 = new ImageSource.ResourceImageSource(R.drawable.live_view_disabled, R.color.safe_negative_base, false);
                    Object[] args3 = {device.getDescription()};
                    TextResource ofIntFormatArgs2 = AppExtensionsKt.ofIntFormatArgs(R.string.live_view_disabled_butterbar_title, Arrays.copyOf(args3, 1));
                    TextResource ofIntValue6 = AppExtensionsKt.ofIntValue(R.string.live_view_disabled_butterbar_desc);
                    Number number2 = R.string.live_view_disabled_butterbar_button;
                    TextBinder.FormattedTextBinder formattedTextBinder2 = number2 != null ? new TextBinder.FormattedTextBinder(number2.intValue()) : null;
                    Long deviceId = device.getId();
                    ButterBarFragment butterBarFragment4 = new ButterBarFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("config", new ButterBarConfig(DialogType.LIVE_VIEW_DISABLED.getDialogId(), ofIntFormatArgs2, ofIntValue6, formattedTextBinder2, imageSource4, true, false, true, deviceId));
                    butterBarFragment4.setArguments(bundle);
                    butterBarFragment4.show(childFragmentManager12);
                    return;
                }
                // Records the ask, then requests RECORD_AUDIO with code 4747, the code
                // onRequestPermissionsResult checks. A detached fragment throws
                // IllegalStateException before any request is made.
                if (Objects.equals(event, DevicesViewModel.UiEvent.ShowMicPermission.instance)) {
                    DevicesViewModel viewModel = DevicesFragment.this.getViewModel();
                    viewModel.permissionAnalytics.trackRecordAudioAsked();
                    DevicesFragment devicesFragment = DevicesFragment.this;
                    String[] permissions = {"android.permission.RECORD_AUDIO"};
                    Object host = devicesFragment.getHost();
                    if (host == null) {
                        throw new IllegalStateException("Fragment " + devicesFragment + " not attached to Activity");
                    }
                    devicesFragment.requestPermissions(permissions, 4747);
                    return;
                }
                // Posted after a refused mic permission, this event opens the mic access dialog.
                // An ENABLE_MIC_ACCESS cancel rechecks onboarding, and a confirm posts
                // ResetRequested.
                if (Objects.equals(event, DevicesViewModel.UiEvent.ShowDeviceRename.instance)) {
                    PromptDialogs dialogHelper14 = DevicesFragment.this.getDialogHelper();
                    FragmentManager childFragmentManager13 = DevicesFragment.this.getChildFragmentManager();
                    dialogHelper14.showMicAccessDialog(childFragmentManager13);
                }
            }
        });
        // Every DashboardAction, whether it comes from a dialog callback or the menu, is handed to
        // the host's Navigator, so navigator must already have been set by onAttach.
        getViewModel().dialogEvents.observe(getViewLifecycleOwner(), new Observer<DashboardAction>() {
            @Override
            public void onChanged(DashboardAction it) {
                DevicesFragment.Navigator navigator = DevicesFragment.this.navigator;
                navigator.navigateTo(it);
            }
        });
    }

    /**
     * Captures the host as the Navigator, then hides any soft keyboard open in the activity's
     * window.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.navigator = (Navigator) context;
        Activity activity = requireActivity();
        // Hide the soft keyboard
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        if (inputMethodManager != null) {
            View currentFocus = activity.getCurrentFocus();
            // With no focused view the window token passed is null, and no flags are passed.
            inputMethodManager.hideSoftInputFromWindow(currentFocus != null ? currentFocus.getWindowToken() : null, 0);
        }
    }

    @Override
    public Class<DevicesViewModel> getViewModelClass() {
        return this.viewModelClass;
    }

    /**
     * Setting the options menu flag is what makes the framework call onCreateOptionsMenu and
     * onOptionsItemSelected for this fragment.
     */
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_devices, menu);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Handles the positive button for the prompts this fragment opens, keyed by DialogType id.
     * Each branch records analytics where relevant and then posts either a UiEvent, which shows
     * another prompt, or a DashboardAction, which the dialogEvents observer passes to the
     * Navigator. Ids not listed, such as LIVE_VIEW_PENDING or the unknown-device butter bars, do
     * nothing.
     */
    @Override
    public void onConfirm(int id, final Serializable payload) {
        DashboardAction.DismissRequested dismissRequested = DashboardAction.DismissRequested.instance;
        // Confirming the initial review prompt records YES and leads on to the in-store prompt
        // through ShowDeviceList.
        if (id == DialogType.REVIEW_PROMPT_INITIAL.getDialogId()) {
            DevicesViewModel viewModel = getViewModel();
            viewModel.reviewPromptAnalytics.trackReceivedAppReviewPrompt(ReviewPromptAnalytics.OptionChosen.YES);
            viewModel.eventsLiveData.setValue(DevicesViewModel.UiEvent.ShowDeviceList.instance);
            return;
        }
        if (id == DialogType.REVIEW_PROMPT_IN_STORE.getDialogId()) {
            DevicesViewModel viewModel = getViewModel();
            viewModel.reviewPromptAnalytics.trackPromptedToReview(ReviewPromptAnalytics.OptionChosen.YES);
            viewModel.dialogEventsLiveData.setValue(DashboardAction.BackRequested.instance);
            return;
        }
        if (id == DialogType.REVIEW_PROMPT_FEEDBACK.getDialogId()) {
            DevicesViewModel viewModel = getViewModel();
            viewModel.reviewPromptAnalytics.trackPromptedToLeaveFeedback(ReviewPromptAnalytics.OptionChosen.YES);
            viewModel.dialogEventsLiveData.setValue(DashboardAction.CloseRequested.instance);
            return;
        }
        if (id == DialogType.DEVICE_SETTINGS.getDialogId()) {
            getViewModel().dialogEventsLiveData.setValue(DashboardAction.RefreshRequested.instance);
            return;
        }
        if (id == DialogType.PHONE_OFFLINE.getDialogId()) {
            getViewModel().dialogEventsLiveData.setValue(DashboardAction.RetryRequested.instance);
            return;
        }
        if (id == DialogType.DEVICE_OFFLINE.getDialogId()) {
            getViewModel().dialogEventsLiveData.setValue(dismissRequested);
            return;
        }
        if (id == DialogType.LIVE_VIEW_DISABLED.getDialogId()) {
            // The payload is the device id placed in the LIVE_VIEW_DISABLED butter bar config; a
            // null payload is only logged, and a payload of any other type throws
            // ClassCastException at the cast.
            if (payload != null) {
                getViewModel().dialogEventsLiveData.setValue(new DashboardAction.DeviceSelected(((Long) payload).longValue()));
                return;
            } else {
                Logger2.d(this.screenTag, "no device id payload in disabled live view dialog");
                return;
            }
        }
        if (id == DialogType.DEVICE_LIST_ENCRYPTED.getDialogId()) {
            getViewModel().dialogEventsLiveData.setValue(dismissRequested);
        } else if (id == DialogType.ENABLE_MIC_ACCESS.getDialogId()) {
            DevicesViewModel viewModel = getViewModel();
            viewModel.permissionAnalytics.trackEnableMicAccessTapped();
            viewModel.dialogEventsLiveData.setValue(DashboardAction.ResetRequested.instance);
        }
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    /**
     * Only the settings item is consumed, and returning false for other items leaves them to other
     * handlers. Settings posts RefreshRequested, the same action as confirming DEVICE_SETTINGS.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() != R.id.settings) {
            return false;
        }
        getViewModel().dialogEventsLiveData.setValue(DashboardAction.RefreshRequested.instance);
        return true;
    }
}
