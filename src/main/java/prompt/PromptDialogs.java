/*
 * Shows the app's prompt dialogs through a FragmentManager. Four of them are butter-bar messages:
 * each method picks an icon, title, description and optional button and packs them into a
 * ButterBarConfig. That config is stored under the "config" argument key of a new
 * ButterBarFragment, which is then shown. The generic-error and compromised-password dialogs are
 * built with DialogBuilder instead and shown from the fragment it builds. Each dialog carries the
 * id of its DialogType, and nothing here keeps state between calls.
 */
package prompt;

import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.feedback.butterbar.ButterBarConfig;
import app.feedback.butterbar.ButterBarFragment;
import app.helpers.AppExtensionsKt;
import app.ui.dialog.confirm.ConfigDialogFragment;
import app.ui.dialog.confirm.DialogBuilder;
import app.ui.dialog.confirm.DialogButton;
import app.ui.resource.ImageSource;
import app.ui.resource.TextBinder;
import app.ui.resource.TextResource;

import com.quarolor.answer.R;
import com.quarolor.answer.utils.DialogType;

import kotlin.jvm.internal.Intrinsics;

public final class PromptDialogs
{

    public PromptDialogs() {
        super();
    }

    /**
     * Shows the microphone-off butter bar with fixed text and one button. Its config passes true
     * for all three flags after the image, where the offline bars pass false in the middle one.
     */
    public final void showMicAccessDialog(FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        ImageSource.ResourceImageSource image = new ImageSource.ResourceImageSource(R.drawable.mic_off, R.color.safe_negative_base, false);
        TextResource title = AppExtensionsKt.ofIntValue(R.string.mic_access_dialog_title);
        TextResource description = AppExtensionsKt.ofIntValue(R.string.mic_access_dialog_desc);
        Integer buttonRes = R.string.mic_access_dialog_button;
        TextBinder.FormattedTextBinder button = buttonRes != null ? new TextBinder.FormattedTextBinder(buttonRes) : null;
        ButterBarFragment fragment = new ButterBarFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", new ButterBarConfig(DialogType.ENABLE_MIC_ACCESS.getDialogId(), title, description, button, image, true, true, true, null));
        // The config reaches the fragment through its arguments Bundle, which is set before show
        // adds the fragment.
        fragment.setArguments(bundle);
        fragment.show(fragmentManager);
    }

    /**
     * Builds a dialog with only a title and one primary button, under the
     * GENERIC_ERROR_NO_USER_ACTION id; it has no image and no description.
     */
    public final void showGenericErrorDialog(FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        ConfigDialogFragment.Companion companion = ConfigDialogFragment.Companion;
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.dialogId = DialogType.GENERIC_ERROR_NO_USER_ACTION.getDialogId();
        dialogBuilder.setTitle(R.string.generic_error_no_user_action_title);
        Integer buttonRes = R.string.generic_error_no_user_action_button;
        dialogBuilder.setPrimaryButton(new DialogButton(null, buttonRes, false));
        dialogBuilder.build().show(fragmentManager);
    }

    /**
     * Title and description are both format strings filled with this phone's model name.
     */
    public final void showPhoneOfflineDialog(FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        ImageSource.ResourceImageSource image = new ImageSource.ResourceImageSource(R.drawable.offline, R.color.safe_negative_base, false);
        // Read once and passed to both format calls, so title and description show the same model
        // string.
        String model = Build.MODEL;
        TextResource title = AppExtensionsKt.ofIntFormatArgs(R.string.phone_offline_butterbar_title, model);
        TextResource description = AppExtensionsKt.ofIntFormatArgs(R.string.phone_offline_butterbar_desc, model);
        Integer buttonRes = R.string.phone_offline_button;
        TextBinder.FormattedTextBinder button = buttonRes != null ? new TextBinder.FormattedTextBinder(buttonRes) : null;
        ButterBarFragment fragment = new ButterBarFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", new ButterBarConfig(DialogType.PHONE_OFFLINE.getDialogId(), title, description, button, image, true, false, true, null));
        fragment.setArguments(bundle);
        fragment.show(fragmentManager);
    }

    /**
     * Adds a warning image, a title and a description. It then adds two buttons, the positive text
     * as primary and the negative text as secondary, under the PASSWORD_COMPROMISED id.
     */
    public final void showPasswordCompromisedDialog(FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        ConfigDialogFragment.Companion companion = ConfigDialogFragment.Companion;
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.dialogId = DialogType.PASSWORD_COMPROMISED.getDialogId();
        dialogBuilder.imageSpec = new ImageSource.ResourceImageSource(R.drawable.warning, R.color.safe_negative_base, false);
        dialogBuilder.setTitle(R.string.password_compromised_dialog_title);
        dialogBuilder.setDescription(R.string.password_compromised_dialog_desc);
        Integer positiveRes = R.string.password_compromised_dialog_positive_button;
        dialogBuilder.setPrimaryButton(new DialogButton(null, positiveRes, false));
        Integer negativeRes = R.string.password_compromised_dialog_negative_button;
        dialogBuilder.setSecondaryButton(new DialogButton(null, negativeRes, false));
        dialogBuilder.build().show(fragmentManager);
    }

    /**
     * Same layout and flags as the phone-offline bar, but only the title is formatted, with the
     * caller's deviceDescription; the description is fixed text. A null deviceDescription or
     * fragmentManager throws before any fragment is made.
     */
    public final void showDeviceOfflineDialog(String deviceDescription, FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(deviceDescription, "deviceDescription");
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        ImageSource.ResourceImageSource image = new ImageSource.ResourceImageSource(R.drawable.offline, R.color.safe_negative_base, false);
        TextResource title = AppExtensionsKt.ofIntFormatArgs(R.string.device_offline_butterbar_title, deviceDescription);
        TextResource description = AppExtensionsKt.ofIntValue(R.string.device_offline_butterbar_desc);
        Integer buttonRes = R.string.device_offline_butterbar_button;
        TextBinder.FormattedTextBinder button = buttonRes != null ? new TextBinder.FormattedTextBinder(buttonRes) : null;
        ButterBarFragment fragment = new ButterBarFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", new ButterBarConfig(DialogType.DEVICE_OFFLINE.getDialogId(), title, description, button, image, true, false, true, null));
        fragment.setArguments(bundle);
        fragment.show(fragmentManager);
    }

    /**
     * Like showDeviceOfflineDialog, except that the config gets null where the other bars pass a
     * button binder.
     */
    public final void showSharedDeviceOfflineDialog(String deviceDescription, FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(deviceDescription, "deviceDescription");
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        ImageSource.ResourceImageSource image = new ImageSource.ResourceImageSource(R.drawable.offline, R.color.safe_negative_base, false);
        TextResource title = AppExtensionsKt.ofIntFormatArgs(R.string.shared_device_offline_butterbar_title, deviceDescription);
        TextResource description = AppExtensionsKt.ofIntValue(R.string.shared_device_offline_butterbar_desc);
        ButterBarFragment fragment = new ButterBarFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", new ButterBarConfig(DialogType.SHARED_DEVICE_OFFLINE.getDialogId(), title, description, null, image, true, false, true, null));
        fragment.setArguments(bundle);
        fragment.show(fragmentManager);
    }
}
