/*
 * Acts as the single host activity: after dependency injection it picks the first screen from
 * whether the welcome step is done, then routes every navigation request to fragment changes,
 * other activities or system settings. The request codes 1002, 7747 and 1777 tie each launch made
 * for a result to its handling in onActivityResult. A back-stack listener keeps the action bar's
 * title, up arrow and visibility in step with the top fragment. Injected fields such as storage,
 * abManager and uiAnalytics must be set before any of this runs. The disposables container owns
 * the startup subscription.
 */
package com.quarolor.answer.presentation.main;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.work.ExistingWorkPolicy;

import com.quarolor.answer.R;
import com.quarolor.answer.analytics.UiAnalytics;
import com.quarolor.answer.app.log.StartTimeAnalytics;
import com.quarolor.answer.app.utils.SSLSecurityProviderUpdater;
import com.quarolor.answer.device.dashboard.DevicesViewModel;
import com.quarolor.answer.device.settings.SettingsDestination;
import com.quarolor.answer.domain.welcome.WelcomeStatusUseCase;
import com.quarolor.answer.feedback.LiveStreamFeedbackActivity;
import com.quarolor.answer.feedback.LiveViewFeedbackPromptSource;
import com.quarolor.answer.presentation.WebViewActivity;
import com.quarolor.answer.presentation.help.HelpActivity;
import com.quarolor.answer.presentation.tfa.TfaActivity;
import com.quarolor.answer.signalling.WebSocketClientImpl;
import com.quarolor.answer.streaming.ui.LiveStreamActivity;
import com.quarolor.nativestreaming.livestream.LiveViewStartedFrom;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.internal.functions.Functions;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.helpers.AppExtensionsKt;
import app.devices.dashboard.DashboardAction;
import app.devices.dashboard.DevicesFragment;
import app.device.settings.SettingsFragment;
import prompt.PromptDialogs;
import app.config.RemoteConfigFlags;
import app.feedback.LiveStreamFeedbackManager;
import app.ui.Navigator;
import app.ui.LoginState;
import app.ui.NavigationListener;
import app.ui.NavigatorActivity;
import app.login.LoginFragment;
import app.mvp.base.Presenter;
import app.mvp.base.MvpView;
import app.login.presenter.EmptyPresenter;
import app.welcome.WelcomeFragment2;
import app.session.SessionStorage;
import app.tfa.TfaLoginInfo;
import app.signalling.di.ConnectionStateHandler;
import app.logging.Logger2;
import app.feedback.butterbar.ButterBarConfig;
import app.feedback.butterbar.ButterBarFragment;
import app.ui.resource.TextResource;
import app.ui.resource.ImageSource;

public final class MainActivity extends NavigatorActivity<MvpView, Presenter<MvpView>> implements MvpView, NavigationListener, DevicesFragment.Navigator, SettingsFragment.Navigator {

    public RemoteConfigFlags abManager;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public LiveStreamFeedbackManager liveStreamFeedbackManager;
    public UiAnalytics uiAnalytics;
    public PromptDialogs dialogHelper;
    public SessionStorage storage;
    public WebSocketClientImpl webSocketClient;

    @Override
    public Presenter createPresenter() {
        return new EmptyPresenter();
    }

    /**
     * On API 26 and above the intent opens this package's notification settings. Older versions
     * lack that screen, so they open the app details page, addressed by a "package:" URI.
     */
    public final Intent createAppSettingsIntent() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= 26) {
            intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS").addFlags(268435456).putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        } else {
            intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").addFlags(268435456).setData(Uri.fromParts("package", getPackageName(), null));
        }
        return intent;
    }

    @Override
    public void navigate(SettingsDestination settingsDestination) {
        // Branches on the enum's position, so reordering the SettingsDestination constants changes
        // where each one leads. Any ordinal above 4 does nothing.
        int ordinal = settingsDestination.ordinal();
        if (ordinal == 0) {
            onNavigate(LoginState.Idle.INSTANCE, null);
        } else if (ordinal == 1) {
            startActivity(new Intent(this, HelpActivity.class));
        } else if (ordinal == 2) {
            startActivity(new Intent("android.settings.WIRELESS_SETTINGS").addFlags(268435456));
        } else if (ordinal == 3) {
            startActivity(createAppSettingsIntent());
        } else if (ordinal == 4) {
            AppExtensionsKt.openRingApp(this);
        }
    }

    @Override
    public void navigateTo(DashboardAction dashboardAction) {
        // Singleton actions are matched by equality, and data-carrying actions by type. An action
        // that matches no branch is ignored.
        if (Intrinsics.areEqual(dashboardAction, DashboardAction.HelpRequested.instance)) {
            startActivity(new Intent(this, HelpActivity.class));
        } else if (Intrinsics.areEqual(dashboardAction, DashboardAction.RefreshRequested.instance)) {
            getNavigator().add(new SettingsFragment(), true);
        } else if (Intrinsics.areEqual(dashboardAction, DashboardAction.DismissRequested.instance)) {
            AppExtensionsKt.openRingApp(this);
        } else if (Intrinsics.areEqual(dashboardAction, DashboardAction.BackRequested.instance)) {
            AppExtensionsKt.openAppStore(this, "com.quarolor.answer");
        } else if (Intrinsics.areEqual(dashboardAction, DashboardAction.CloseRequested.instance)) {
            Uri parse = Uri.parse(getString(R.string.feedback_webview_url));
            String title = getString(R.string.app_feedback_title);
            Intent putExtra = new Intent(this, WebViewActivity.class).putExtra("URI", parse).putExtra("TITLE", title);
            startActivity(putExtra);
        } else if (Intrinsics.areEqual(dashboardAction, DashboardAction.RetryRequested.instance)) {
            startActivity(new Intent("android.settings.WIRELESS_SETTINGS").addFlags(268435456));
        } else if (dashboardAction instanceof DashboardAction.LiveViewRequested) {
            // Only the device id and a DeviceList origin are sent; LiveStreamActivity has to look
            // the device up from that id.
            long deviceId = ((DashboardAction.LiveViewRequested) dashboardAction).device.getId();
            LiveViewStartedFrom liveViewStartedFrom = LiveViewStartedFrom.DeviceList;
            Intent putExtra2 = new Intent(this, LiveStreamActivity.class).putExtra("device_id", deviceId).putExtra("started_from", liveViewStartedFrom);
            startActivity(putExtra2);
        } else if (dashboardAction instanceof DashboardAction.Idle) {
            LiveStreamFeedbackManager liveStreamFeedbackManager2 = this.liveStreamFeedbackManager;
            // The last feedback report id comes from the feedback manager's prefs. With no stored
            // id, no prompt is shown.
            String reportId = liveStreamFeedbackManager2.prefs.getString("last_report_id", null);
            // The answer comes back as request 7747 (onActivityResult).
            if (reportId != null) {
                startActivityForResult(new Intent(this, LiveStreamFeedbackActivity.class).putExtra("report_id", reportId).putExtra("source", LiveViewFeedbackPromptSource.DEVICE_LIST), 7747);
            }
        } else if (dashboardAction instanceof DashboardAction.DeviceSelected) {
            AppExtensionsKt.openDeviceSettings(this, ((DashboardAction.DeviceSelected) dashboardAction).deviceId);
        } else if (dashboardAction instanceof DashboardAction.ResetRequested) {
            // Request code 1777 makes onActivityResult re-check the device list's onboarding
            // settings when the user comes back.
            AppExtensionsKt.openAppSettings(this, 1777);
        }
    }

    @Override
    public void onNavigate(Object destination, Bundle bundle) {
        // The cast means every destination given here must be a LoginState. A value that none of
        // the branches below matches ends in NoWhenBranchMatchedException.
        LoginState loginState = (LoginState) destination;
        if (loginState instanceof LoginState.Idle) {
            // The welcome screen replaces the current fragment without a back-stack entry and has
            // the action bar hidden.
            getNavigator().replaceObject(new WelcomeFragment2(), false);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (loginState instanceof LoginState.Success) {
            // Unlike the welcome screen, this replacement goes on the back stack, so back returns
            // to the previous screen. The action bar is shown again.
            getNavigator().replace(new LoginFragment(), true);
            ActionBar actionBar2 = getSupportActionBar();
            if (actionBar2 != null) {
                actionBar2.show();
            }
        } else if (loginState instanceof LoginState.Failure) {
            RemoteConfigFlags remoteConfigFlags = this.abManager;
            // The websocket connection starts only when this remote flag is on. Registering the
            // client with the process lifecycle lets it follow app foreground and background
            // changes. Its session-event subscription is kept in connectionDisposable.
            if ((Boolean) remoteConfigFlags.newSignallingServiceRate.getValue()) {
                WebSocketClientImpl webSocketClientImpl = this.webSocketClient;
                Logger2.info("WebSocketClient", "initiate websocket connection");
                ProcessLifecycleOwner lifecycleOwner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
                lifecycleOwner.getLifecycle().addObserver(webSocketClientImpl);
                webSocketClientImpl.connectionDisposable = webSocketClientImpl.listener.sessionEvents.subscribe(new ConnectionStateHandler<>(webSocketClientImpl), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            }
            Navigator navigator = getNavigator();
            // If the container already shows a DevicesFragment, that instance is reused rather
            // than a second one being stacked.
            Fragment current = navigator.fragmentManager.findFragmentById(navigator.containerId);
            if (current != null && Intrinsics.areEqual(current.getClass(), DevicesFragment.class)) {
                getNavigator().show(current, false);
            } else {
                // Clear the whole back stack before showing the device list
                Navigator resetNavigator = getNavigator();
                // The count is read once before the loop, so the loop pops exactly the entries
                // that existed at that moment. Each pop is immediate, so the stack is empty before
                // the new fragment is added.
                int backStackCount = resetNavigator.fragmentManager.getBackStackEntryCount();
                for (int index = 0; index < backStackCount; index++) {
                    resetNavigator.fragmentManager.popBackStackImmediate();
                }
                getNavigator().addObject(new DevicesFragment(), false);
            }
            ActionBar actionBar3 = getSupportActionBar();
            if (actionBar3 != null) {
                actionBar3.show();
                actionBar3.setTitle(R.string.devices_title);
                // The device list is the root screen, so it has no up arrow.
                actionBar3.setDisplayHomeAsUpEnabled(false);
            }
        } else if (loginState instanceof LoginState.TfaRequired) {
            TfaLoginInfo tfaLoginInfo = ((LoginState.TfaRequired) loginState).tfaLoginInfo;
            Intent putExtra3 = new Intent(this, TfaActivity.class).putExtra("KEY_LOGIN_INFO", tfaLoginInfo);
            // The TFA screen reports back under 1002. A RESULT_OK there leads back into this
            // method with Failure, which opens the device list.
            startActivityForResult(putExtra3, 1002);
        } else if (Intrinsics.areEqual(loginState, LoginState.Cancelled.INSTANCE)) {
            getNavigator().add(new SettingsFragment(), true);
        } else if (Intrinsics.areEqual(loginState, LoginState.Pending.INSTANCE)) {
            AppExtensionsKt.openRingApp(this);
        } else if (Intrinsics.areEqual(loginState, LoginState.Timeout.INSTANCE)) {
            startActivity(new Intent("android.settings.WIRELESS_SETTINGS").addFlags(268435456));
        } else if (loginState instanceof LoginState.Offline) {
            startActivity(createAppSettingsIntent());
        } else if (loginState instanceof LoginState.Empty) {
            LoginState.Empty empty = (LoginState.Empty) loginState;
            // The Empty state's contents are not used; device settings always open with id 0.
            AppExtensionsKt.openDeviceSettings(this, 0L);
        } else {
            if (!Intrinsics.areEqual(loginState, LoginState.Unknown.INSTANCE)) {
                throw new NoWhenBranchMatchedException();
            }
            AppExtensionsKt.openUrlInRingApp(this, "example://app/accountsettings");
        }
    }

    @Override
    public void showError(Throwable error) {
        // View-update errors are only logged; nothing is shown to the user.
        Logger2.error("MainActivity", "error processing view update", error);
    }

    @Override
    public void onBackPressed() {
        Application app = StartTimeAnalytics.app;
        // Tracking pauses only when this activity is the task root, where back closes the whole
        // task, and it happens before super finishes the activity.
        if (isTaskRoot()) {
            StartTimeAnalytics.isTrackingPaused = true;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The night bits of uiMode decide the theme: 32 under the mask 48 means dark, and anything
        // else, including an undefined night mode, counts as light.
        UiAnalytics.UiTheme uiTheme = (configuration.uiMode & 48) == 32 ? UiAnalytics.UiTheme.DARK : UiAnalytics.UiTheme.LIGHT;
        UiAnalytics uiAnalytics2 = this.uiAnalytics;
        uiAnalytics2.reportTheme(uiTheme, UiAnalytics.UiThemeSource.UPDATE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs first because the code below, and the callbacks it registers, read the
        // injected fields.
        AppExtensionsKt.inject(this);
        super.onCreate(savedInstanceState);
        WorkManager workManager = WorkManagerImpl.getInstance();
        if (workManager != null) {
            // REPLACE means each creation of this activity drops any pending run of the provider
            // update and queues a new one.
            workManager.enqueueUniqueWork("UpdateSSLProvider", ExistingWorkPolicy.REPLACE, OneTimeWorkRequest.from(SSLSecurityProviderUpdater.class));
            // The welcome flag is read on the IO scheduler and delivered on the main thread,
            // because onNavigate changes fragments and the action bar. Keeping the subscription in
            // disposables ties it to this activity.
            this.disposables.add(new SingleFromCallable<>(new Callable<WelcomeStatusUseCase.Result>() {
                @Override
                public WelcomeStatusUseCase.Result call() {
                    SessionStorage sessionStorage = MainActivity.this.storage;
                    return sessionStorage.isWelcomeCompleted() ? WelcomeStatusUseCase.Result.DASHBOARD : WelcomeStatusUseCase.Result.WELCOME;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<WelcomeStatusUseCase.Result>() {
                @Override
                public void accept(WelcomeStatusUseCase.Result result) {
                    if (result != null) {
                        // The callable only yields DASHBOARD or WELCOME, so which of the three
                        // branches runs depends on where those constants sit in the enum. A null
                        // result is skipped.
                        int ordinal = result.ordinal();
                        if (ordinal == 0) {
                            MainActivity.this.onNavigate(LoginState.Idle.INSTANCE, null);
                        } else if (ordinal == 1) {
                            MainActivity.this.onNavigate(LoginState.Success.INSTANCE, null);
                        } else if (ordinal == 2) {
                            MainActivity.this.onNavigate(LoginState.Failure.INSTANCE, null);
                        }
                    }
                }
            }, Functions.ON_ERROR_MISSING));
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Keeps the action bar in line with the fragment on top of the back stack
            FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
                @Override
                public final void onBackStackChanged() {
                    FragmentManager supportFragmentManager = MainActivity.this.getSupportFragmentManager();
                    List<Fragment> fragments = supportFragmentManager.getFragments();
                    // The last fragment in the manager's list is taken as the one on top. An empty
                    // list gives null and falls through to the final branch.
                    Fragment fragment = CollectionsKt.lastOrNull(fragments);
                    if (fragment instanceof DevicesFragment) {
                        ActionBar actionBar = MainActivity.this.getSupportActionBar();
                        if (actionBar != null) {
                            actionBar.setTitle(R.string.devices_title);
                        }
                        ActionBar actionBar2 = MainActivity.this.getSupportActionBar();
                        if (actionBar2 != null) {
                            actionBar2.setDisplayHomeAsUpEnabled(false);
                        }
                    } else if (fragment instanceof SettingsFragment) {
                        ActionBar actionBar3 = MainActivity.this.getSupportActionBar();
                        if (actionBar3 != null) {
                            actionBar3.setTitle(R.string.devices_settings);
                        }
                        ActionBar actionBar4 = MainActivity.this.getSupportActionBar();
                        if (actionBar4 != null) {
                            actionBar4.setDisplayHomeAsUpEnabled(true);
                        }
                    } else if (fragment instanceof LoginFragment) {
                        ActionBar actionBar5 = MainActivity.this.getSupportActionBar();
                        if (actionBar5 != null) {
                            actionBar5.setTitle(null);
                        }
                        ActionBar actionBar6 = MainActivity.this.getSupportActionBar();
                        if (actionBar6 != null) {
                            actionBar6.setDisplayHomeAsUpEnabled(true);
                        }
                    } else if (fragment instanceof WelcomeFragment2) {
                        ActionBar actionBar7 = MainActivity.this.getSupportActionBar();
                        if (actionBar7 != null) {
                            // Only the welcome screen hides the action bar. The other branches
                            // change its title or up arrow but do not show it again.
                            actionBar7.hide();
                        }
                    } else {
                        ActionBar actionBar8 = MainActivity.this.getSupportActionBar();
                        // Any other top fragment, or none at all, loses the up arrow and keeps its
                        // current title.
                        if (actionBar8 != null) {
                            actionBar8.setDisplayHomeAsUpEnabled(false);
                        }
                    }
                }
            };
            fragmentManager.addOnBackStackChangedListener(backStackListener);
            return;
        }
        // The setup above needs a WorkManager instance, so without one the activity fails at once
        // instead of starting half-configured.
        throw new IllegalStateException("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        // The action-bar up arrow behaves like the system back button, so the start-time pause
        // check in onBackPressed applies to it too.
        onBackPressed();
        return true;
    }

    @Override
    public void onRestart() {
        Application app = StartTimeAnalytics.app;
        Map<String, Long> eventEndMillis = StartTimeAnalytics.eventEndMillis;
        // The restart time is stored under this activity's class name, overwriting any earlier
        // entry for it.
        eventEndMillis.put(getClass().getName(), System.currentTimeMillis());
        super.onRestart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resolving TFA with RESULT_OK (-1) moves straight to the device-list state; a cancelled
        // TFA leaves the current screen as it was.
        if (requestCode == 1002 && resultCode == -1) {
            onNavigate(LoginState.Failure.INSTANCE, null);
        }
        // The reminder bar appears only when the feedback screen was cancelled (result 0) and its
        // result intent carries opted_out set to true.
        if (requestCode == 7747 && resultCode == 0 && data != null && data.getBooleanExtra("opted_out", false)) {
            PromptDialogs promptDialogs = this.dialogHelper;
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            // Throws at once if the prompt helper was never injected.
            Objects.requireNonNull(promptDialogs);
            ImageSource.ResourceImageSource imageResource = new ImageSource.ResourceImageSource(R.drawable.info_outline, R.color.safe_primary_base, false);
            TextResource title = AppExtensionsKt.ofIntValue(R.string.feedback_reminder_title);
            TextResource message = AppExtensionsKt.ofIntValue(R.string.feedback_reminder_message);
            ButterBarFragment butterBarFragment = new ButterBarFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("config", new ButterBarConfig(0, title, message, null, imageResource, true, false, true, null));
            butterBarFragment.setArguments(arguments);
            butterBarFragment.show(supportFragmentManager);
        }
        if (requestCode == 1777) {
            FragmentManager supportFragmentManager2 = getSupportFragmentManager();
            List<Fragment> fragments = supportFragmentManager2.getFragments();
            Fragment lastFragment = CollectionsKt.lastOrNull(fragments);
            // Only a DevicesFragment on top is refreshed. If the user has moved on to another
            // screen, the result is dropped.
            if (!(lastFragment instanceof DevicesFragment)) {
                lastFragment = null;
            }
            DevicesFragment devicesFragment = (DevicesFragment) lastFragment;
            if (devicesFragment != null) {
                ((DevicesViewModel) devicesFragment.getViewModel()).checkOnboardingSettings();
            }
        }
    }
}
