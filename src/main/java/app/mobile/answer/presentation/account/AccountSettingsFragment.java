/*
 * Declares the dependencies the account settings screen uses as public, non-final fields, so its
 * injector can assign them directly; each stays null until that injection runs.
 */
package app.mobile.answer.presentation.account;

import androidx.fragment.app.Fragment;

import app.environment.SelectedEnvStore;
import app.session.SessionBackend;
import app.session.SessionStorage;
import app.session.analytics.PromptAnalyticsHolder;
import app.telemetry.LogSinkForwarder;

import prompt.PromptDialogs;

/**
 * Account settings screen as AppComponent's injector map knows it: the fields its injector
 * (AppComponent.AccountSettingsInjector) sets.
 */
public final class AccountSettingsFragment extends Fragment {
    public SessionStorage sessionManager;
    public SelectedEnvStore appPreferences;
    public SessionBackend backend;
    public PromptDialogs promptDialogs;
    public PromptAnalyticsHolder reviewPrompt;
    public LogSinkForwarder streamEvents;
}
