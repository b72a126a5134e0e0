/*
 * Login screen fragment that binds LoginViewModel to its layout and tints the toolbar navigation
 * icon. It also turns view-model events into navigation and dialogs. The host context must
 * implement the nested Navigator, which is captured in onAttach, and destination values are
 * forwarded to it. Prompt values select one of four dialogs by enum ordinal. Confirming the
 * password-compromised dialog arrives in onConfirm and is written back to destination, so it
 * reaches the host like any other navigation.
 */
package app.auth.login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.helpers.AppExtensionsKt;
import app.ui.base.BaseFragment;
import app.ui.binding.LoginBinding;
import app.ui.dialog.confirm.ConfigDialogFragment;
import app.ui.dialog.confirm.ConfirmListener;
import app.ui.dialog.confirm.DialogBuilder;
import app.ui.dialog.confirm.DialogButton;
import prompt.PromptDialogs;

import com.quarolor.android.safe.toolbar.SafeToolbar;
import com.quarolor.answer.R;
import com.quarolor.answer.auth.login.LoginViewModel;
import com.quarolor.answer.utils.DialogType;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

public final class LoginFragment extends BaseFragment<LoginBinding, LoginViewModel> implements ConfirmListener {
    /**
     * Returned as the log tag.
     */
    public final String screenName;
    /**
     * Returned as the binding variable id for the view model.
     */
    public final int screenCode;
    public final Class<LoginViewModel> viewModelClass;
    /**
     * Maps view ids to found views, so findViewById runs once per id for each view hierarchy; it
     * is cleared in onDestroyView.
     */
    public HashMap viewCache;
    /**
     * Set to true in the constructor and returned by shouldInject.
     */
    public final boolean toolbarEnabled;

    /**
     * Injected from outside and read only through getDialogHelper, which throws if it was never
     * set.
     */
    public PromptDialogs dialogHelper;
    /**
     * Set in onAttach from the host context; it stays null under JUnit when the host is not a
     * Navigator.
     */
    public Navigator navigator;
    public final int layoutId;

    public LoginFragment() {
        layoutId = R.layout.fragment_login_rw;
        screenName = "LoginFragment";
        viewModelClass = LoginViewModel.class;
        screenCode = 5;
        toolbarEnabled = true;
    }

    @Override
    public boolean shouldInject() {
        return this.toolbarEnabled;
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public String getLogTag() {
        return this.screenName;
    }

    @Override
    public Class<LoginViewModel> getViewModelClass() {
        return this.viewModelClass;
    }

    @Override
    public int getViewModelVariableId() {
        return this.screenCode;
    }

    public final PromptDialogs getDialogHelper() {
        PromptDialogs promptDialogs = this.dialogHelper;
        if (promptDialogs == null) {
            // Lateinit check that throws UninitializedPropertyAccessException naming the property;
            // the throw null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("dialogHelper");
            throw null;
        }
        return promptDialogs;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Cached lookup of the toolbar view
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // Uses the cached view when there is one; a stored null also leads to a fresh lookup.
        View toolbarView = (View) viewCache.get(R.id.loginToolbar);
        if (toolbarView == null) {
            View root = getView();
            // Without a root view, the lookup is skipped and nothing is cached, so the null check
            // below throws.
            if (root == null) {
                toolbarView = null;
            } else {
                toolbarView = root.findViewById(R.id.loginToolbar);
                viewCache.put(R.id.loginToolbar, toolbarView);
            }
        }
        Toolbar toolbar = (SafeToolbar) toolbarView;
        Intrinsics.checkNotNullExpressionValue(toolbar, "loginToolbar");
        Drawable navigationIcon = toolbar.getNavigationIcon();
        // A toolbar without a navigation icon is left unchanged; otherwise the icon is tinted with
        // safe_primary_base from the current context.
        if (navigationIcon != null) {
            Context context = requireContext();
            navigationIcon.setTint(context.getColor(R.color.safe_primary_base));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Each call registers new observers bound to the view lifecycle owner, which drops them
        // when the view is destroyed.
        super.onActivityCreated(savedInstanceState);
        ((LoginViewModel) getViewModel()).destination.observe(getViewLifecycleOwner(), new Observer<LoginDestination>() {
            @Override
            public void onChanged(LoginDestination destination) {
                Navigator navigator = LoginFragment.this.navigator;
                // The navigator is null when onAttach skipped the cast under JUnit, and the
                // lateinit check then throws here.
                if (navigator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navigator");
                    throw null;
                }
                Intrinsics.checkNotNullExpressionValue(destination, "it");
                navigator.navigateTo(destination);
            }
        });
        ((LoginViewModel) getViewModel()).prompt.observe(getViewLifecycleOwner(), new Observer<LoginViewModel.Prompt>() {
            @Override
            public void onChanged(LoginViewModel.Prompt prompt) {
                Intrinsics.checkNotNullParameter(prompt, "prompt");
                // Dispatch is by ordinal, so reordering the Prompt constants changes which dialog
                // each value shows.
                switch (prompt.ordinal()) {
                    case 0: {
                        // General rate limit dialog
                        PromptDialogs helper = getDialogHelper();
                        FragmentManager childFragmentManager = getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                        // Only checks that the helper is non-null; this branch builds the dialog
                        // itself instead of going through the helper.
                        Objects.requireNonNull(helper);
                        Intrinsics.checkNotNullParameter(childFragmentManager, "fragmentManager");
                        ConfigDialogFragment.Companion companion = ConfigDialogFragment.Companion;
                        DialogBuilder builder = new DialogBuilder();
                        // Tags the dialog with the AUTH_RATE_LIMIT id from DialogType, the same id
                        // space that onConfirm checks.
                        builder.dialogId = DialogType.AUTH_RATE_LIMIT.getDialogId();
                        DialogBuilder.setIcon$default(builder, R.drawable.warning, R.color.safe_negative_base,
                                false, 4, null);
                        builder.setTitle(R.string.general_rate_limit_dialog_title);
                        builder.setDescription(R.string.general_rate_limit_dialog_description);
                        Integer buttonText = R.string.got_it;
                        // A single primary button labelled got_it. The dialog is shown on the
                        // child fragment manager, so it belongs to this fragment.
                        builder.setPrimaryButton(new DialogButton(null, buttonText, false));
                        builder.build().show(childFragmentManager);
                        break;
                    }
                    case 1: {
                        // Two-factor code resend rate limit dialog
                        PromptDialogs helper = getDialogHelper();
                        FragmentManager childFragmentManager = getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                        Objects.requireNonNull(helper);
                        Intrinsics.checkNotNullParameter(childFragmentManager, "fragmentManager");
                        ConfigDialogFragment.Companion companion = ConfigDialogFragment.Companion;
                        DialogBuilder builder = new DialogBuilder();
                        // Same layout as the general rate-limit dialog, but tagged
                        // AUTH_TFA_RATE_LIMIT and using the texts for TFA code resend.
                        builder.dialogId = DialogType.AUTH_TFA_RATE_LIMIT.getDialogId();
                        DialogBuilder.setIcon$default(builder, R.drawable.warning, R.color.safe_negative_base,
                                false, 4, null);
                        builder.setTitle(R.string.tfa_resend_code_rate_limit_dialog_title);
                        builder.setDescription(R.string.tfa_resend_code_rate_limit_dialog_description);
                        Integer buttonText = R.string.got_it;
                        builder.setPrimaryButton(new DialogButton(null, buttonText, false));
                        builder.build().show(childFragmentManager);
                        break;
                    }
                    case 2: {
                        PromptDialogs helper = getDialogHelper();
                        FragmentManager childFragmentManager = getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                        // Hands the password-compromised dialog to the helper, using the child
                        // fragment manager as the other cases do.
                        helper.showPasswordCompromisedDialog(childFragmentManager);
                        break;
                    }
                    case 3: {
                        PromptDialogs helper = getDialogHelper();
                        FragmentManager childFragmentManager = getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                        // The generic error dialog is also handed to the helper.
                        helper.showGenericErrorDialog(childFragmentManager);
                        break;
                    }
                    // Ordinals above 3 show nothing.
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The host must implement Navigator; outside JUnit, any other host fails at once with a
        // ClassCastException.
        if (context instanceof Navigator) {
            this.navigator = (Navigator) context;
        } else if (!AppExtensionsKt.isJUnitPresent()) {
            throw new ClassCastException(
                    context + " must implement LoginFragment.Navigator");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops references to the destroyed view hierarchy, so a recreated view is looked
        // up afresh.
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onConfirm(int dialogId, Serializable payload) {
        // Only the password-compromised confirmation is handled, and it routes through destination
        // to the host as ResetPassword. Any other dialog id is ignored, and so is the payload.
        if (dialogId == DialogType.PASSWORD_COMPROMISED.getDialogId()) {
            ((LoginViewModel) getViewModel()).destination.setValue(LoginDestination.ResetPassword.INSTANCE);
        }
    }

    /**
     * Implemented by the host context, which receives every destination the view model publishes.
     */
    public interface Navigator {
        void navigateTo(LoginDestination loginDestination);
    }
}
