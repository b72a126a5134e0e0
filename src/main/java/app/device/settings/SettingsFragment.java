/*
 * Drives the device settings screen. It fills a vertical list of devices through SettingsAdapter,
 * then turns four view model streams (saving pattern, device list, events and destinations) into a
 * loading HUD, list updates, dialogs, butter bars, a snooze action sheet, snackbars and
 * navigation. Navigation goes to the host context, which onAttach casts to Navigator. User answers
 * come back through onConfirm, keyed by dialog id with an optional payload, and through
 * onPairChanged, which reads the device stored in deviceForSnoozing when the snooze sheet was
 * opened. settingsAdapter and dialogHelper must be assigned before they are read, or an
 * UninitializedPropertyAccessException is thrown.
 */
package app.device.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarolor.android.safe.actionsheet.ActionSheetFragment;
import com.quarolor.android.safe.feedback.activityhud.ActivityHud;
import com.quarolor.answer.R;
import com.quarolor.answer.device.settings.SettingsDestination;
import com.quarolor.answer.device.settings.SettingsViewModel;
import com.quarolor.answer.utils.DialogType;

import app.actionsheet.model.ActionItemList;
import app.actionsheet.model.ActionSheetConfig;
import app.actionsheet.model.PairCallback;
import app.feedback.butterbar.ButterBarConfig;
import app.feedback.butterbar.ButterBarFragment;
import app.ui.dialog.confirm.ConfigDialogFragment;
import app.ui.dialog.confirm.ConfirmListener;
import app.ui.dialog.confirm.DialogBuilder;
import app.ui.dialog.confirm.DialogButton;
import app.actionsheet.listeners.ActionClickListener;
import app.actionsheet.listeners.SafeSnackbar;
import app.logging.Logger2;
import app.ui.base.BaseFragment;
import app.helpers.AppExtensionsKt;
import app.ui.binding.SettingsBinding;
import app.device.Device;
import prompt.PromptDialogs;
import app.ui.grouplist.decoration.GroupListItemDecoration;
import app.ui.resource.TextResource;
import app.ui.resource.ImageSource;
import app.ui.resource.TextBinder.FormattedTextBinder;
import app.util.StringHelper;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import io.reactivex.Completable;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Serves as the PairCallback for the snooze sheet choice and as the ConfirmListener whose
 * onConfirm handles every dialog and butter bar id shown below.
 */
public final class SettingsFragment extends BaseFragment<SettingsBinding, SettingsViewModel> implements PairCallback, ConfirmListener {
    /**
     * Only read by getViewModelVariableId; nothing in this class uses it for navigation.
     */
    public final int navigationId;
    public final boolean shouldInject;
    public final String logTag;
    /**
     * Set from the host context in onAttach; every destination the view model emits is passed to
     * it.
     */
    public Navigator navigator;
    /**
     * Must be assigned before onActivityCreated, which attaches it to the list; each later device
     * list is submitted to it.
     */
    public SettingsAdapter settingsAdapter;
    /**
     * Written when a MotionSnoozeDialog event opens the snooze sheet and read by onPairChanged, so
     * a pick made before any such event throws UninitializedPropertyAccessException.
     */
    public Device deviceForSnoozing;
    /**
     * Read only through getDialogHelper, which throws if the field was never assigned.
     */
    public PromptDialogs dialogHelper;
    public final int layoutResId = R.layout.fragment_settings;
    public final Class<SettingsViewModel> viewModelClass = SettingsViewModel.class;

    public SettingsFragment() {
        logTag = "SettingsFragment";
        navigationId = 5;
        shouldInject = true;
    }

    @Override
    public boolean shouldInject() {
        return this.shouldInject;
    }

    @Override
    public String getLogTag() {
        return this.logTag;
    }

    @Override
    public int getViewModelVariableId() {
        return this.navigationId;
    }

    /**
     * Lateinit-style getter: it returns the helper if one is set, otherwise it throws
     * UninitializedPropertyAccessException naming dialogHelper, so the trailing throw is never
     * reached.
     */
    public final PromptDialogs getDialogHelper() {
        PromptDialogs promptDialogs = this.dialogHelper;
        if (promptDialogs != null) {
            return promptDialogs;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dialogHelper");
        throw null;
    }

    /**
     * Observers are registered against the view lifecycle owner, so they stop when the view is
     * destroyed and are registered afresh each time this method runs for a new view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView recyclerView = ((SettingsBinding) getBinding()).devicesList;
        // Orientation 1 is vertical; the list is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        // A fixed size lets the list skip measuring itself again when only the adapter contents
        // change.
        recyclerView.setHasFixedSize(true);
        Context context = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The decoration is built from the list's own context, which is checked for null first.
        recyclerView.addItemDecoration(new GroupListItemDecoration(context));
        // The adapter is attached here, so it must already be assigned; otherwise setup stops with
        // UninitializedPropertyAccessException before any observer is registered.
        SettingsAdapter settingsAdapter = this.settingsAdapter;
        if (settingsAdapter != null) {
            recyclerView.setAdapter(settingsAdapter);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("settingsAdapter");
            throw null;
        }
        ((SettingsViewModel) getViewModel()).savingPattern.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                SettingsViewModel.SavingPattern pattern = (SettingsViewModel.SavingPattern) value;
                // A null value is ignored, which leaves the HUD as it is.
                if (pattern != null) {
                    // the first pattern shows the loading hud, the second one hides it
                    int ordinal = pattern.ordinal();
                    // Any ordinal above 1 matches neither branch and changes nothing.
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            ActivityHud.Companion.hide(SettingsFragment.this.getChildFragmentManager());
                        }
                    } else {
                        // Both show and hide go through the child fragment manager; the configurer
                        // only sets the LOADING state on the builder.
                        ActivityHud.Companion.showWithConfig(SettingsFragment.this.getChildFragmentManager(), LoadingHudConfigurer.INSTANCE);
                    }
                }
            }
        });
        ((SettingsViewModel) getViewModel()).devices.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                // Each emitted list replaces the adapter's contents through submitList. The
                // adapter field is looked up again on every change and throws if it has been
                // cleared.
                List list = (List) value;
                SettingsAdapter settingsAdapter = SettingsFragment.this.settingsAdapter;
                if (settingsAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settingsAdapter");
                    throw null;
                }
                settingsAdapter.submitList(list);
            }
        });
        ((SettingsViewModel) getViewModel()).events.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                SettingsViewModel.SettingsEvent event = (SettingsViewModel.SettingsEvent) value;
                Boolean mainAppAvailable = Boolean.TRUE;
                // Events that are singletons are matched by equality, and events carrying a device
                // are matched by type further down. An event that matches no branch shows nothing.
                if (Intrinsics.areEqual(event, SettingsViewModel.SettingsEvent.ConnectionError.INSTANCE)) {
                    PromptDialogs dialogHelper = SettingsFragment.this.getDialogHelper();
                    FragmentManager childFragmentManager = SettingsFragment.this.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                    dialogHelper.showPhoneOfflineDialog(childFragmentManager);
                } else if (Intrinsics.areEqual(event, SettingsViewModel.SettingsEvent.GenericError.INSTANCE)) {
                    PromptDialogs dialogHelper = SettingsFragment.this.getDialogHelper();
                    FragmentManager childFragmentManager = SettingsFragment.this.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                    dialogHelper.showGenericErrorDialog(childFragmentManager);
                } else {
                    boolean isLogOut = Intrinsics.areEqual(event, SettingsViewModel.SettingsEvent.LogOut.INSTANCE);
                    // Shared by the branches below. It stays null where no button is wanted, as in
                    // the shared motion recording butter bar.
                    FormattedTextBinder buttonText = null;
                    if (isLogOut) {
                        PromptDialogs dialogHelper = SettingsFragment.this.getDialogHelper();
                        FragmentManager childFragmentManager = SettingsFragment.this.getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                        Objects.requireNonNull(dialogHelper);
                        Intrinsics.checkNotNullParameter(childFragmentManager, "fragmentManager");
                        ConfigDialogFragment.Companion companion = ConfigDialogFragment.Companion;
                        // The log-out dialog is assembled here instead of in the helper. Its id,
                        // LOG_OUT, is what makes onConfirm start the log-out.
                        DialogBuilder builder = new DialogBuilder();
                        builder.dialogId = DialogType.LOG_OUT.getDialogId();
                        builder.setTitle(R.string.settings_log_out_dialog_title);
                        Integer positiveText = R.string.settings_log_out_dialog_positive_button;
                        builder.setPrimaryButton(new DialogButton(null, positiveText, true));
                        Integer negativeText = R.string.settings_log_out_dialog_negative_button;
                        builder.setSecondaryButton(new DialogButton(null, negativeText, false));
                        builder.build().show(childFragmentManager);
                    } else if (Intrinsics.areEqual(event, SettingsViewModel.SettingsEvent.ChannelDisabled.INSTANCE)) {
                        PromptDialogs dialogHelper = SettingsFragment.this.getDialogHelper();
                        FragmentManager childFragmentManager = SettingsFragment.this.getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                        Objects.requireNonNull(dialogHelper);
                        Intrinsics.checkNotNullParameter(childFragmentManager, "fragmentManager");
                        ImageSource image = new ImageSource.ResourceImageSource(R.drawable.rvd_app,
                                R.color.safe_primary_base, false);
                        TextResource titleText = AppExtensionsKt.ofIntValue(R.string.settings_enable_phone_notifications_butterbar_title);
                        TextResource descriptionText = AppExtensionsKt.ofIntValue(R.string.settings_enable_phone_notifications_butterbar_desc);
                        Number buttonRes = R.string.settings_enable_phone_notifications_butterbar_button;
                        // A boxed resource id is never null, so the button text is built every
                        // time.
                        if (buttonRes != null) {
                            int intValue = buttonRes.intValue();
                            buttonText = new FormattedTextBinder(intValue);
                        }
                        ButterBarFragment butterBar = new ButterBarFragment();
                        Bundle bundle = new Bundle();
                        // With dialog id NOTIFICATION_SETTINGS, confirming this butter bar sets
                        // the PhoneRapidAppSettings destination in onConfirm.
                        bundle.putParcelable("config", new ButterBarConfig(DialogType.NOTIFICATION_SETTINGS.getDialogId(), titleText, descriptionText, buttonText, image, true, false, true, null));
                        butterBar.setArguments(bundle);
                        butterBar.show(childFragmentManager);
                    } else if (Intrinsics.areEqual(event, SettingsViewModel.SettingsEvent.SharedMotionRecordingDisabled.INSTANCE)) {
                        PromptDialogs dialogHelper = SettingsFragment.this.getDialogHelper();
                        FragmentManager childFragmentManager = SettingsFragment.this.getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                        Objects.requireNonNull(dialogHelper);
                        Intrinsics.checkNotNullParameter(childFragmentManager, "fragmentManager");
                        ImageSource image = new ImageSource.ResourceImageSource(R.drawable.warning,
                                R.color.safe_negative_base, false);
                        TextResource titleText = AppExtensionsKt.ofIntValue(R.string.settings_shared_motion_recording_disabled_butterbar_title);
                        TextResource descriptionText = AppExtensionsKt.ofIntValue(R.string.settings_shared_motion_recording_disabled_butterbar_desc);
                        ButterBarFragment butterBar = new ButterBarFragment();
                        Bundle bundle = new Bundle();
                        // No button text and no payload are passed, and SHARED_MOTION_RECORDING
                        // has no branch in onConfirm.
                        bundle.putParcelable("config", new ButterBarConfig(DialogType.SHARED_MOTION_RECORDING.getDialogId(), titleText, descriptionText, null, image, true, false, true, null));
                        butterBar.setArguments(bundle);
                        butterBar.show(childFragmentManager);
                    } else if (event instanceof SettingsViewModel.SettingsEvent.MotionRecordingDialog) {
                        PromptDialogs dialogHelper = SettingsFragment.this.getDialogHelper();
                        Device device = ((SettingsViewModel.SettingsEvent.MotionRecordingDialog) event).device;
                        FragmentManager childFragmentManager = SettingsFragment.this.getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                        Objects.requireNonNull(dialogHelper);
                        Intrinsics.checkNotNullParameter(device, "device");
                        Intrinsics.checkNotNullParameter(childFragmentManager, "fragmentManager");
                        ImageSource image = new ImageSource.ResourceImageSource(R.drawable.warning,
                                R.color.safe_negative_base, false);
                        Object[] titleArgs = {device.getDescription()};
                        Intrinsics.checkNotNullParameter(titleArgs, "args");
                        TextResource titleText = AppExtensionsKt.ofIntFormatArgs(R.string.settings_motion_recording_disabled_butterbar_title,
                                Arrays.copyOf(titleArgs, 1));
                        // The title gets the device description once, and the description string
                        // gets it twice, as its first and second format arguments; Arrays.copyOf
                        // with each array's own length passes a copy of the same size as the
                        // varargs.
                        Object[] descriptionArgs = {device.getDescription(), device.getDescription()};
                        Intrinsics.checkNotNullParameter(descriptionArgs, "args");
                        TextResource descriptionText = AppExtensionsKt.ofIntFormatArgs(R.string.settings_motion_recording_disabled_butterbar_desc,
                                Arrays.copyOf(descriptionArgs, 2));
                        Number buttonRes = R.string.settings_motion_recording_disabled_butterbar_button;
                        if (buttonRes != null) {
                            int intValue = buttonRes.intValue();
                            buttonText = new FormattedTextBinder(intValue);
                        }
                        ButterBarFragment butterBar = new ButterBarFragment();
                        Bundle bundle = new Bundle();
                        // the device travels with the butter bar and comes back as the confirm payload
                        bundle.putParcelable("config", new ButterBarConfig(DialogType.MOTION_RECORDING.getDialogId(), titleText, descriptionText, buttonText, image, true, true, true, device));
                        butterBar.setArguments(bundle);
                        butterBar.show(childFragmentManager);
                    } else if (event instanceof SettingsViewModel.SettingsEvent.MotionSnoozeDialog) {
                        // Stored before the sheet is shown, because the sheet's answer reaches
                        // onPairChanged as indexes only, without the device.
                        SettingsFragment.this.deviceForSnoozing = ((SettingsViewModel.SettingsEvent.MotionSnoozeDialog) event).device;
                        ArrayList list = new ArrayList<>();
                        ActionSheetFragment.Mode mode = ActionSheetFragment.Mode.SINGLE;
                        FormattedTextBinder title = new FormattedTextBinder(R.string.motion_snooze_picker_title);
                        // Builds one toggle item per snooze label from the view model. Item order
                        // must match snoozeOptions, which onPairChanged indexes by position.
                        SnoozeOptionsBuilder optionsBuilder = new SnoozeOptionsBuilder(SettingsFragment.this);
                        Intrinsics.checkNotNullParameter(optionsBuilder, "block");
                        ActionItemList items = new ActionItemList();
                        optionsBuilder.invoke(items);
                        Intrinsics.checkNotNullParameter(items, "items");
                        list.addAll(items);
                        ActionSheetFragment fragment = new ActionSheetFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("ACTION_SHEET_CONFIG",
                                new ActionSheetConfig(-1, title, null, mode, null, null, list));
                        fragment.setArguments(bundle);
                        FragmentManager childFragmentManager = SettingsFragment.this.getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                        Intrinsics.checkNotNullParameter(childFragmentManager, "fragmentManager");
                        // The sheet is shown in the child fragment manager under a tag derived
                        // from its own id.
                        fragment.show(childFragmentManager, fragment.actionSheetTag(fragment.actionSheetId()));
                    } else if (event instanceof SettingsViewModel.SettingsEvent.MotionScheduleAlert) {
                        PromptDialogs dialogHelper = SettingsFragment.this.getDialogHelper();
                        String deviceDescription = ((SettingsViewModel.SettingsEvent.MotionScheduleAlert) event).device.getDescription();
                        FragmentManager childFragmentManager = SettingsFragment.this.getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                        Objects.requireNonNull(dialogHelper);
                        Intrinsics.checkNotNullParameter(deviceDescription, "deviceDescription");
                        Intrinsics.checkNotNullParameter(childFragmentManager, "fragmentManager");
                        ImageSource image = new ImageSource.ResourceImageSource(R.drawable.calendar,
                                R.color.safe_primary_base, false);
                        Object[] titleArgs = {deviceDescription};
                        Intrinsics.checkNotNullParameter(titleArgs, "args");
                        TextResource titleText = AppExtensionsKt.ofIntFormatArgs(R.string.settings_motion_schedule_butterbar_title,
                                Arrays.copyOf(titleArgs, 1));
                        TextResource descriptionText = AppExtensionsKt.ofIntValue(R.string.settings_motion_schedule_butterbar_desc);
                        Intrinsics.checkNotNullExpressionValue(mainAppAvailable, "BuildConfig.MAIN_APP_AVAILABLE");
                        Number buttonRes = R.string.settings_motion_schedule_butterbar_button;
                        if (buttonRes != null) {
                            int intValue = buttonRes.intValue();
                            buttonText = new FormattedTextBinder(intValue);
                        }
                        ButterBarFragment butterBar = new ButterBarFragment();
                        Bundle bundle = new Bundle();
                        // Confirming MOTION_SCHEDULE sets the RingApp destination in onConfirm, as
                        // SETTINGS_ENCRYPTED does below.
                        bundle.putParcelable("config", new ButterBarConfig(DialogType.MOTION_SCHEDULE.getDialogId(), titleText, descriptionText, buttonText, image, true, false, true, null));
                        butterBar.setArguments(bundle);
                        butterBar.show(childFragmentManager);
                    } else if (event instanceof SettingsViewModel.SettingsEvent.DeviceEncryptedDialog) {
                        PromptDialogs dialogHelper = SettingsFragment.this.getDialogHelper();
                        String deviceDescription = ((SettingsViewModel.SettingsEvent.DeviceEncryptedDialog) event).device.getDescription();
                        FragmentManager childFragmentManager = SettingsFragment.this.getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                        Objects.requireNonNull(dialogHelper);
                        Intrinsics.checkNotNullParameter(deviceDescription, "deviceDescription");
                        Intrinsics.checkNotNullParameter(childFragmentManager, "fragmentManager");
                        ImageSource image = new ImageSource.ResourceImageSource(R.drawable.video_encrypted,
                                R.color.safe_primary_base, false);
                        Object[] titleArgs = {deviceDescription};
                        Intrinsics.checkNotNullParameter(titleArgs, "args");
                        TextResource titleText = AppExtensionsKt.ofIntFormatArgs(R.string.settings_encrypted_butterbar_title,
                                Arrays.copyOf(titleArgs, 1));
                        TextResource descriptionText = AppExtensionsKt.ofIntValue(R.string.settings_encrypted_butterbar_desc);
                        Intrinsics.checkNotNullExpressionValue(mainAppAvailable, "BuildConfig.MAIN_APP_AVAILABLE");
                        Number buttonRes = R.string.settings_encrypted_butterbar_button;
                        if (buttonRes != null) {
                            int intValue = buttonRes.intValue();
                            buttonText = new FormattedTextBinder(intValue);
                        }
                        ButterBarFragment butterBar = new ButterBarFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("config", new ButterBarConfig(DialogType.SETTINGS_ENCRYPTED.getDialogId(), titleText, descriptionText, buttonText, image, true, false, true, null));
                        butterBar.setArguments(bundle);
                        butterBar.show(childFragmentManager);
                    } else if (event instanceof SettingsViewModel.SettingsEvent.DeviceOfflineAlert) {
                        PromptDialogs dialogHelper = SettingsFragment.this.getDialogHelper();
                        String deviceDescription = ((SettingsViewModel.SettingsEvent.DeviceOfflineAlert) event).device.getDescription();
                        FragmentManager childFragmentManager = SettingsFragment.this.getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                        // The helper builds and shows this dialog from the device description
                        // alone.
                        dialogHelper.showDeviceOfflineDialog(deviceDescription, childFragmentManager);
                    } else if (event instanceof SettingsViewModel.SettingsEvent.SharedDeviceOfflineAlert) {
                        PromptDialogs dialogHelper = SettingsFragment.this.getDialogHelper();
                        String deviceDescription = ((SettingsViewModel.SettingsEvent.SharedDeviceOfflineAlert) event).device.getDescription();
                        FragmentManager childFragmentManager = SettingsFragment.this.getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                        dialogHelper.showSharedDeviceOfflineDialog(deviceDescription, childFragmentManager);
                    } else if (event instanceof SettingsViewModel.SettingsEvent.AlertsChangeFeedbackNoAction) {
                        SafeSnackbar.Companion factory = SafeSnackbar.Companion;
                        View root = ((SettingsBinding) SettingsFragment.this.getBinding()).getRoot();
                        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                        SettingsViewModel.SettingsEvent.AlertsChangeFeedbackNoAction snackbarEvent = (SettingsViewModel.SettingsEvent.AlertsChangeFeedbackNoAction) event;
                        // The snackbar is anchored on this screen's binding root and gets only an
                        // icon, with no action button.
                        SafeSnackbar make = factory.make(root, snackbarEvent.feedback, 6000, -1);
                        make.setIcon(snackbarEvent.icon);
                        make.show();
                    } else if (event instanceof SettingsViewModel.SettingsEvent.AlertsChangeFeedbackWithAction) {
                        SafeSnackbar.Companion factory = SafeSnackbar.Companion;
                        View root = ((SettingsBinding) SettingsFragment.this.getBinding()).getRoot();
                        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                        SettingsViewModel.SettingsEvent.AlertsChangeFeedbackWithAction actionEvent = (SettingsViewModel.SettingsEvent.AlertsChangeFeedbackWithAction) event;
                        SafeSnackbar make = factory.make(root, actionEvent.feedback, 6000, -1);
                        make.setIcon(actionEvent.icon);
                        int ctaString = actionEvent.actionText;
                        Function0<Unit> ctaAction = actionEvent.listener;
                        Intrinsics.checkNotNullParameter(ctaAction, "listener");
                        // actionText is a string resource id, resolved with the snackbar's own
                        // context.
                        CharSequence text = make.getContext().getText(ctaString);
                        Intrinsics.checkNotNullExpressionValue(text, "context.getText(resId)");
                        Intrinsics.checkNotNullParameter(text, "text");
                        Intrinsics.checkNotNullParameter(ctaAction, "listener");
                        View view = make.getView();
                        Intrinsics.checkNotNullExpressionValue(view, "view");
                        // The action button is found by id in the snackbar's view and made visible
                        // (0 is View.VISIBLE). It then gets the resolved text and an
                        // ActionClickListener holding the snackbar, the text and the event's
                        // listener.
                        TextView actionButton = (TextView) view.findViewById(R.id.action);
                        actionButton.setVisibility(0);
                        Intrinsics.checkNotNullExpressionValue(actionButton, "this");
                        actionButton.setText(text);
                        actionButton.setOnClickListener(new ActionClickListener(make, text, ctaAction));
                        make.show();
                    }
                }
            }
        });
        ((SettingsViewModel) getViewModel()).destinations.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                // Every destination is forwarded to the host's Navigator. A null destination fails
                // the non-null check before navigate runs.
                SettingsDestination destination = (SettingsDestination) value;
                Navigator navigator = SettingsFragment.this.navigator;
                if (navigator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navigator");
                    throw null;
                }
                Intrinsics.checkNotNullExpressionValue(destination, "it");
                navigator.navigate(destination);
            }
        });
    }

    /**
     * The host context must implement Navigator, otherwise the cast throws ClassCastException
     * while the fragment attaches.
     */
    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.navigator = (Navigator) context;
    }

    @Override 
    public Class<SettingsViewModel> getViewModelClass() {
        return SettingsViewModel.class;
    }

    /**
     * groupIndex is ignored. itemIndex selects the pair in snoozeOptions at the same position as
     * the tapped toggle, and that pair's second value becomes the motion alerts state for
     * deviceForSnoozing. For example, tapping the third item (index 2) applies the second value of
     * snoozeOptions[2].
     */
    @Override
    public void onPairChanged(int groupIndex, int itemIndex) {
        SettingsViewModel viewModel = (SettingsViewModel) getViewModel();
        Device device = this.deviceForSnoozing;
        // Throws UninitializedPropertyAccessException if no snooze event has stored a device yet.
        if (device != null) {
            Objects.requireNonNull(viewModel);
            Intrinsics.checkNotNullParameter(device, "device");
            viewModel.setMotionAlerts(device, (SettingsViewModel.MotionAlertsState) ((kotlin.Pair) ((List) viewModel.snoozeOptions.getValue()).get(itemIndex)).getSecond());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("deviceForSnoozing");
            throw null;
        }
    }

    /**
     * Setting this flag is what makes the framework call onCreateOptionsMenu for this fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // this screen shows no menu entries
        menu.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Single entry point for confirmations. dialogId picks the branch, ids with no branch are
     * ignored, and only MOTION_RECORDING reads the payload.
     */
    @Override
    public void onConfirm(int dialogId, Serializable payload) {
        SettingsViewModel viewModel;
        if (dialogId == DialogType.PHONE_OFFLINE.getDialogId()) {
            viewModel = this.getViewModel();
            // The destination is written to the view model's mutable value rather than passed to
            // the navigator directly.
            viewModel.mutableDestinations.setValue(SettingsDestination.PhoneWifiSettings);
        } else if (dialogId == DialogType.LOG_OUT.getDialogId()) {
            viewModel = this.getViewModel();
            Objects.requireNonNull(viewModel);
            // For log-out, the storage-clearing callable becomes a Completable wrapped by
            // ioToMainScheduler. LogOutAction runs when it completes and LogOutErrorHandler runs
            // when it fails.
            ClearStorageCallable logoutCallable = new ClearStorageCallable<>(viewModel);
            CompletableFromCallable fromCallable = new CompletableFromCallable(logoutCallable);
            Intrinsics.checkNotNullExpressionValue(fromCallable, "Completable.fromCallable\u2026logoutUseCase.perform() }");
            Completable completable = AppExtensionsKt.ioToMainScheduler(fromCallable);
            LogOutAction onComplete = new LogOutAction(viewModel);
            Disposable disposable = SubscribersKt.subscribeBy(completable, new LogOutErrorHandler(viewModel), onComplete);
            // the subscription is kept in the view model's disposables
            StringHelper.notifyChecked(disposable, "$this$addTo", viewModel.compositeDisposable, "compositeDisposable", disposable);
        } else if (dialogId == DialogType.NOTIFICATION_SETTINGS.getDialogId()) {
            viewModel = this.getViewModel();
            viewModel.mutableDestinations.setValue(SettingsDestination.PhoneRapidAppSettings);
        } else if (dialogId == DialogType.MOTION_RECORDING.getDialogId()) {
            // The payload is the device that was put into the motion recording butter bar config.
            // Without it, a log line is written and nothing changes.
            if (payload != null) {
                SettingsViewModel viewModel2 = (SettingsViewModel) getViewModel();
                Device device = (Device) payload;
                Objects.requireNonNull(viewModel2);
                Intrinsics.checkNotNullParameter(device, "device");
                // Confirming turns motion alerts fully on for that device.
                viewModel2.setMotionAlerts(device, SettingsViewModel.MotionAlertsState.On.INSTANCE);
            } else {
                Logger2.d(getLogTag(), "no device payload in motion recording dialog");
            }
        } else if (dialogId == DialogType.MOTION_SCHEDULE.getDialogId()) {
            // Confirmations of MOTION_SCHEDULE, SETTINGS_ENCRYPTED and DEVICE_OFFLINE all set the
            // RingApp destination.
            viewModel = this.getViewModel();
            viewModel.mutableDestinations.setValue(SettingsDestination.RingApp);
        } else if (dialogId == DialogType.SETTINGS_ENCRYPTED.getDialogId()) {
            viewModel = this.getViewModel();
            viewModel.mutableDestinations.setValue(SettingsDestination.RingApp);
        } else if (dialogId == DialogType.DEVICE_OFFLINE.getDialogId()) {
            viewModel = this.getViewModel();
            viewModel.mutableDestinations.setValue(SettingsDestination.RingApp);
        }
    }

    @Override
    public int getLayoutId() {
        return this.layoutResId;
    }

    /**
     * Implemented by the host context, which receives each destination the view model emits.
     */
    public interface Navigator {
        void navigate(SettingsDestination settingsDestination);
    }
}
