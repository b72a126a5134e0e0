/*
 * Screen where the user types a verification code after sign-in. onCreate fills in the description
 * and cell visibility from the TfaLoginInfo in the intent, and wires the buttons, the Done key and
 * clipboard paste. Verify is enabled only when the text length equals the configured code length.
 * submitCode hands the text to the presenter, and the TfaScreen callbacks showLoading,
 * showErrorState, hideLoading and showError report progress and outcome. One loading dialog, found
 * by its tag, is shared by showLoading, showErrorState, finish and TfaDelayedAction; on error it
 * is turned into an error view in place and dismissed after a delay.
 */
package com.quarolor.answer.presentation.tfa;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.cell.HintCell;
import com.quarolor.android.safe.cell.RightIconCell;
import com.quarolor.answer.R;
import com.quarolor.answer.data.backend.entity.TsvState;
import com.quarolor.design.dialog.LoadingType;

import app.helpers.AppExtensionsKt;
import app.logging.Logger2;
import app.dialog.content.ImageContent;
import app.dialog.content.TextContent;
import app.dialog.content.ViewPredicate;
import app.dialog.BaseDialogFragment;
import app.dialog.DialogConfig;
import app.dialog.LoadingLayoutSetup;
import app.dialog.LoadingDialogFragment;
import app.mvp.base.AppActivityPresenterHost;
import app.mvp.base.Presenter;
import app.session.SessionBackend;
import app.session.SessionStorage;
import app.tfa.TfaAnalytics;
import app.tfa.TfaLoginInfo;
import app.tfa.presenter.CodeDigitClickListener;
import app.tfa.presenter.TfaError;
import app.tfa.presenter.TfaPresenter;
import app.tfa.presenter.TfaScreen;
import app.tfa.presenter.TfaView;
import app.telemetry.LogSinkForwarder;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import java.io.Serializable;
import java.util.HashMap;

public final class TfaActivity extends AppActivityPresenterHost implements TfaScreen {
    /**
     * Used as the dialog id of the rate-limit warning dialog.
     */
    public static final int DEFAULT_MODE = 0;
    /**
     * Holds views by id, filled lazily by _$_findCachedViewById.
     */
    public HashMap _$_findViewCache;
    /**
     * Expected code length, read from resources on first use; isCodeComplete compares the text
     * length against it.
     */
    public final Lazy codeLength$delegate = kotlin.LazyKt.lazy(new Function0<Integer>() {
        @Override
        public final Integer invoke() {
            return getResources().getInteger(R.integer.tfa_code_length);
        }
    });

    public final Lazy loginInfo$delegate = kotlin.LazyKt.lazy(new Function0<TfaLoginInfo>() {
        @Override
        public final TfaLoginInfo invoke() {
            // Read once, on first access. onCreate dereferences the result straight away, so the
            // starting intent must carry a TfaLoginInfo under KEY_LOGIN_INFO.
            Object parcelableExtra = getIntent().getParcelableExtra("KEY_LOGIN_INFO");

            Parcelable loginInfo = (Parcelable) parcelableExtra;
            return (TfaLoginInfo) loginInfo;
        }
    });

    /**
     * These are passed into the presenter by createPresenter, so they must be set before it runs.
     */
    public SessionBackend backend;
    public SessionStorage storage;
    public LogSinkForwarder remoteSinkWrapper;

    private final int getCodeLength() {
        return (Integer) this.codeLength$delegate.getValue();
    }

    public final TfaLoginInfo getLoginInfo() {
        return (TfaLoginInfo) this.loginInfo$delegate.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppExtensionsKt.inject(this);
        super.onCreate(savedInstanceState);
        // RESULT_CANCELED (0) is the default, so leaving by the up button, try-again or an error
        // reports no success; only hideLoading switches to RESULT_OK.
        this.setResult(0);
        this.setContentView(R.layout.activity_tfa);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.tfa_toolbar);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // устанавливает текст для подсказки снизу заголовка

        DescriptionArea descriptionArea = (DescriptionArea) this._$_findCachedViewById(R.id.tfaDescriptionArea);
        String description = null;
        // Ordinals 0 and 2 put the email and the phone number into the same format string, and
        // ordinal 1 uses the TOTP text. A null state or any other ordinal leaves description null
        // for the fallback below.
        TsvState tsvState = this.getLoginInfo().tsvState;
        if (tsvState != null) {
            switch (tsvState.ordinal()) {
                case 0:
                    description = this.getString(R.string.tfa_verify_description, new Object[]{this.getLoginInfo().email});
                    break;
                case 1:
                    description = this.getString(R.string.tfa_verify_description_totp);
                    break;
                case 2:
                    description = this.getString(R.string.tfa_verify_description, new Object[]{this.getLoginInfo().phoneNumber});
                    break;
                default:
                    break;
            }
        }
        // без известного способа подтверждения берётся email, затем номер телефона
        if (description == null) {
            // Email wins over phone number; with neither present the screen throws
            // IllegalStateException instead of showing an empty description.
            if (this.getLoginInfo().email != null) {
                description = this.getString(R.string.tfa_verify_description, new Object[]{this.getLoginInfo().email});
            } else {
                if (this.getLoginInfo().phoneNumber == null) {
                    throw new IllegalStateException("Both phoneNumber and email are null");
                }

                description = this.getString(R.string.tfa_verify_description, new Object[]{this.getLoginInfo().phoneNumber});
            }
        }

        descriptionArea.setText((CharSequence) description);
        HintCell hintCell = (HintCell) this._$_findCachedViewById(R.id.tfaHintTextView);
        // The hint and the try-again cell are exclusive: TOTP shows only the hint, and any other
        // state, null included, shows only the try-again cell.
        hintCell.setVisibility(this.getLoginInfo().tsvState == TsvState.TOTP ? View.VISIBLE : View.GONE);

        RightIconCell trySignInAgain = (RightIconCell) this._$_findCachedViewById(R.id.trySignInAgain);
        trySignInAgain.setVisibility(this.getLoginInfo().tsvState != TsvState.TOTP ? View.VISIBLE : View.GONE);
        // TfaClickHandler picks its action from the number: 0 closes, 1 opens the alternate-method
        // page, 2 submits, and 3 handles taps on the code field.
        trySignInAgain.setOnClickListener(new TfaClickHandler(0, this));

        ((RightIconCell)this._$_findCachedViewById(R.id.tryAnotherWayLink)).setOnClickListener(new TfaClickHandler(1, this));
        ((StickyButtonModule)this._$_findCachedViewById(R.id.verifyButton)).setOnClickListener(new TfaClickHandler(2, this));
        ((PinEntryEditText)this._$_findCachedViewById(R.id.codeInputEditText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // переключает активность для кнопки "Далее", вызывает исчезновение ошибки

                StickyButtonModule verifyButton = (StickyButtonModule)TfaActivity.this._$_findCachedViewById(R.id.verifyButton);
                // Every edit re-checks the length, and verify is enabled only at exactly the code
                // length; with a length of 6, both five and seven digits keep it disabled.
                verifyButton.setEnabled(TfaActivity.isCodeComplete(TfaActivity.this));
                // This runs on every text change, including the clear done by a tap on a field in
                // error, so the error never outlives an edit.
                TfaActivity.this.setErrorVisible(false);
            }
        });

        // обработка нажатия кнопки клавиатуры "Готово"


        ((PinEntryEditText) this._$_findCachedViewById(R.id.codeInputEditText)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 6 is EditorInfo.IME_ACTION_DONE. The submit also requires the button to be
                // enabled, so Done does nothing while an earlier submit has left the button
                // disabled.
                if (actionId == 6) {
                    StickyButtonModule verifyButton = (StickyButtonModule) TfaActivity.this._$_findCachedViewById(R.id.verifyButton);
                    if (verifyButton.isEnabled() && TfaActivity.isCodeComplete(TfaActivity.this)) {
                        TfaActivity.submitCode(TfaActivity.this);
                    }
                }

               // The action is reported as handled in every case, including other action ids.
               return true;
            }
        });

        ((PinEntryEditText)this._$_findCachedViewById(R.id.codeInputEditText)).setOnClickListener(new TfaClickHandler(3, this));
        // долгое нажатие предлагает вставить цифры из буфера обмена
        ((PinEntryEditText)this._$_findCachedViewById(R.id.codeInputEditText)).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View it) {
                Object clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE);
                // A service that is not a ClipboardManager is treated like no clipboard; each
                // missing piece below (no clip, no items, no text) simply offers nothing.
                ClipboardManager manager = (ClipboardManager) (clipboardManager instanceof ClipboardManager ? clipboardManager : null);
                if (manager != null) {
                    ClipData clipboardContent = manager.getPrimaryClip();
                    if (clipboardContent != null) {
                        if (clipboardContent.getItemCount() > 0) {
                            ClipData.Item clipItem = clipboardContent.getItemAt(0);
                            CharSequence content = clipItem.getText();
                            if (content != null) {
                                StringBuilder cleanContent = new StringBuilder();
                                int index = 0;

                                // Only digits are kept, so clipboard text "Code: 12-34 56" becomes
                                // "123456"; the length is not checked against the code length
                                // here.
                                for(int length = content.length(); index < length; ++index) {
                                    char character = content.charAt(index);
                                    if (Character.isDigit(character)) {
                                        cleanContent.append(character);
                                    }
                                }

                                // Text without any digit offers no menu.
                                if (cleanContent.length() > 0) {
                                    TfaActivity context = TfaActivity.this;
                                    PopupMenu popup = new PopupMenu(context, (PinEntryEditText) context._$_findCachedViewById(R.id.codeInputEditText));
                                    // The single menu item uses the platform Paste label, and the
                                    // filtered digits are handed to CodeDigitClickListener along
                                    // with the activity.
                                    popup.getMenu().add(android.R.string.paste).setOnMenuItemClickListener(new CodeDigitClickListener(context, cleanContent));
                                    popup.show();
                                }
                            }
                        }
                    }
                }

                // The long press is always consumed, even when no menu is shown.
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean onOptionsItemSelected;
        // Only the up arrow is handled here; it closes the screen with the result still
        // RESULT_CANCELED.
        if (item.getItemId() != android.R.id.home) {
            onOptionsItemSelected = super.onOptionsItemSelected(item);
        } else {
            finish();
            onOptionsItemSelected = true;
        }
        return onOptionsItemSelected;
    }

    /**
     * Static so that the click handler and the Done key share one submit path.
     */
    public static final void submitCode(TfaActivity activity) {
        StickyButtonModule verifyButton = (StickyButtonModule)activity._$_findCachedViewById(R.id.verifyButton);
        // Disabling first blocks a second submit through the Done key, which checks isEnabled;
        // only a later text change that reaches full length re-enables it.
        verifyButton.setEnabled(false);
        TfaView presenter = (TfaView)activity.getPresenter();
        PinEntryEditText codeInput = (PinEntryEditText)activity._$_findCachedViewById(R.id.codeInputEditText);
        Editable text = codeInput.getText();
        // The whole field text is sent as is; its length is not checked again here.
        String code = ((CharSequence)String.valueOf(text))
                .toString();
        presenter.displayCode(code);
    }

    /**
     * Each id is looked up with findViewById once and then served from the map. A null result is
     * stored but still misses on the next call, so it is looked up again.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    // отображает представление Loading
    @Override
    public void showLoading() {
        // Reuses a dialog already registered under the loading tag instead of adding a second one.
        LoadingDialogFragment loadingDialog = this.findLoadingDialog();
        if (loadingDialog != null) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            loadingDialog.showLoadingDialog(fragmentManager);
        } else {
            // создание диалогового окна
            TextContent.TextFormat message = new TextContent.TextFormat(R.string.tfa_verify_code_in_progress);
            LoadingType loadingType = LoadingType.LOADING;
            Bundle args = new Bundle();
            // Uses dialog id 100, the same number that ends the tag findLoadingDialog looks up.
            // Every other content slot is empty, and the type starts as LOADING.
            DialogConfig config = new DialogConfig(R.layout.dialog_base_loading, 100, message, (TextContent)null, (TextContent)null, (TextContent)null, (ImageContent)null, (ViewPredicate)null, (ImageContent)null, (Serializable)null, (Integer)null, false, false, false, loadingType);
            args.putParcelable("config", (Parcelable)config);
            LoadingDialogFragment newDialog = new LoadingDialogFragment();
            newDialog.setArguments(args);
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            newDialog.showLoadingDialog(fragmentManager);
        }

    }

    @Override
    public void showErrorState(TfaError error) {
        // Without an open loading dialog this part is skipped, and only the error-specific
        // handling below runs.
        LoadingDialogFragment loadingDialog = this.findLoadingDialog();
        if (loadingDialog != null) {
            // переводит открытый диалог загрузки в состояние ошибки
            LoadingType errorType = LoadingType.ERROR;
            String message = this.getString(R.string.tfa_verify_code_general_error);
            TextContent.TextString title = message != null ? new TextContent.TextString(message) : null;
            TextContent.TextString emptyDescription = new TextContent.TextString((String) null);
            DialogConfig configuration = loadingDialog.configuration;
            // Every field of the current config is copied except title, description and type: the
            // title becomes the general error text, the description an empty TextString, and the
            // type ERROR.
            DialogConfig errorConfiguration = new DialogConfig(configuration.type, configuration.dialogId, title, emptyDescription, configuration.negative, configuration.positive, configuration.imageSetter, configuration.imageBackgroundSetter, configuration.iconSetter, configuration.payload, configuration.positiveStyle, configuration.isCancelable, configuration.isDismissOnClick, configuration.isDontShowAgain, errorType);
            loadingDialog.configuration = errorConfiguration;
            LoadingLayoutSetup viewBinder = new LoadingLayoutSetup(errorConfiguration);
            loadingDialog.layoutSetup = viewBinder;
            // The new config and layout setup are stored on the fragment and bound to its current
            // view, so the error appears in the same dialog without reopening it.
            viewBinder.bindView(loadingDialog.getView(), errorConfiguration);
        }

        (new Handler()).postDelayed((Runnable)(new TfaDelayedAction(0, this)), 1000L);

        // For every error the loading dialog is dismissed after 1000 ms; UnknownError gets nothing
        // more.
        if (!error.equals(TfaError.UnknownError.INSTANCE)) {
            // Server errors close the screen at 1100 ms, after the 1000 ms dismissal has run.
            if (error.equals(TfaError.ServerError.INSTANCE)) {
                (new Handler()).postDelayed((Runnable)(new TfaDelayedAction(1, this)), 1100L);
            } else if (error.equals(TfaError.InvalidCodeError.INSTANCE)) {
                // An invalid code marks the field red and keeps verify disabled until the text
                // changes.
                this.setErrorVisible(true);

                StickyButtonModule verifyButton = (StickyButtonModule)this._$_findCachedViewById(R.id.verifyButton);
                verifyButton.setEnabled(false);
            } else if (error.equals(TfaError.RateLimitError.INSTANCE)) {
                // Rate limiting disables verify and shows a warning dialog whose only button
                // closes the screen.
                StickyButtonModule verifyButton = (StickyButtonModule)this._$_findCachedViewById(R.id.verifyButton);
                verifyButton.setEnabled(false);
                // создание и отображение диалогового окна
                TextContent.TextFormat title = new TextContent.TextFormat(R.string.tfa_verify_code_rate_limit_dialog_title);
                TextContent.TextFormat description = new TextContent.TextFormat(R.string.tfa_verify_code_rate_limit_dialog_description);
                TextContent.TextFormat buttonText = new TextContent.TextFormat(R.string.got_it);
                ImageContent.ImageResource warningIcon = new ImageContent.ImageResource(R.drawable.ic_warning, R.color.ring_red);
                Bundle args = new Bundle();
                // In argument order: no negative button, "got it" as the positive button, the red
                // warning icon, not cancelable, and dismissed on click.
                DialogConfig config = new DialogConfig(R.layout.dialog_base_warning, DEFAULT_MODE, title, description, (TextContent)null, buttonText, warningIcon, (ViewPredicate)null, (ImageContent)null, (Serializable)null, (Integer)null, false, true, false, LoadingType.LOADING);
                args.putParcelable("config", (Parcelable)config);
                BaseDialogFragment dialog = new BaseDialogFragment();
                dialog.setArguments(args);
                dialog.actionListener = new BaseDialogFragment.ActionListener() {
                    @Override
                    public final void onAction(int action, Serializable payload) {
                        // Any action from the dialog closes the screen, whatever its id or
                        // payload.
                        TfaActivity.this.finish();
                    }
                };
                dialog.showDialog(this.getSupportFragmentManager());
            }
        }
    }

    @Override
    public void showError(Throwable error) {
        // Unexpected errors are only logged; the screen state is left unchanged.
        Logger2.error("TfaActivity", "Unexpected error: ", error);
    }

    @Override
    public void hideLoading() {
        // RESULT_OK (-1) is set only here, just before the screen closes.
        setResult(-1);
        finish();
    }

    @Override
    public void finish() {
       // Every close that goes through finish, including the delayed ones and the rate-limit
       // dialog, dismisses the loading dialog first.
       LoadingDialogFragment loadingDialog = this.findLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

       super.finish();
    }

    // устанавливает/отменяет отображение ошибки, меняет цвет границы ввода на красный
    public final void setErrorVisible(boolean isErrorVisible) {
        // Showing makes pinError visible and turns the field's lines red; hiding sets pinError to
        // GONE and restores the normal colors. Both go through setInErrorState, which redraws only
        // on a change.
        if (isErrorVisible) {
            View pinError = this._$_findCachedViewById(R.id.pinError);
            AppExtensionsKt.visible((TextView)pinError);
            PinEntryEditText codeInput = (PinEntryEditText)this._$_findCachedViewById(R.id.codeInputEditText);
            codeInput.setInErrorState(true);
        } else {
            View pinError = this._$_findCachedViewById(R.id.pinError);
            ((TextView)pinError).setVisibility(View.GONE);
            PinEntryEditText codeInput = (PinEntryEditText)this._$_findCachedViewById(R.id.codeInputEditText);
            codeInput.setInErrorState(false);
        }

    }

    /**
     * True only at exactly getCodeLength characters; a null Editable counts as incomplete.
     */
    public static final boolean isCodeComplete(TfaActivity activity) {
        PinEntryEditText codeInput = (PinEntryEditText)activity._$_findCachedViewById(R.id.codeInputEditText);
        Editable text = codeInput.getText();
        return text != null && text.length() == activity.getCodeLength();
    }

    @Override
    public Presenter createPresenter() {
        // The presenter receives the backend, storage and log forwarder fields, a new
        // TfaAnalytics, and the username and password from the login info.
        return (Presenter) (new TfaPresenter(this.backend, this.storage, this.remoteSinkWrapper, new TfaAnalytics(), this.getLoginInfo().username, this.getLoginInfo().password));
    }

    // ищет открытый диалог загрузки по его тегу
    public final LoadingDialogFragment findLoadingDialog() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // Returns null when nothing is registered under this tag or the fragment there is not a
        // LoadingDialogFragment.
        Fragment fragment = fragmentManager.findFragmentByTag("RingLoadingDialogFragment#100");

        Object loadingDialog = fragment instanceof LoadingDialogFragment ? fragment : null;
        return (LoadingDialogFragment) loadingDialog;
    }
}
