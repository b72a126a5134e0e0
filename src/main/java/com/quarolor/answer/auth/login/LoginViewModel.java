/*
 * Holds the login screen's form state as LiveData and derives two flags from it. Email and
 * password feed a MediatorLiveData through two ValidationObserver instances, so loginEnabled is
 * recomputed whenever either field changes. The loading flag starts at false, and isNotLoading is
 * derived from it through NegateTransform. Prompt and destination are SingleLiveEvent channels for
 * one-off UI events, and the CompositeDisposable gathers subscriptions that are disposed when the
 * view model is cleared.
 */
package com.quarolor.answer.auth.login;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.LiveData;

import app.helpers.AppExtensionsKt;
import app.auth.AuthRepository;
import app.auth.login.LoginDestination;
import app.ui.SingleLiveEvent;
import app.session.analytics.PromptAnalyticsHolder;
import app.ui.viewmodel.BaseViewModel;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LoginViewModel extends BaseViewModel {

    public static final Companion Companion = new Companion(null);
    public final CompositeDisposable disposables;
    public final String tag;

    public enum Prompt {
        RateLimit,
        TfaRateLimit,
        CompromisedPassword,
        UnexpectedError
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    @Override
    public String getName() {
        return this.tag;
    }

    @Override
    public void restoreState(Bundle bundle) {
        // Only a null bundle is rejected; no field is read back from it, so the form values last
        // only as long as this instance.
        Intrinsics.checkNotNullParameter(bundle, "bundle");
    }

    public final AuthRepository authRepository;
    public final PromptAnalyticsHolder loginAnalytics;
    public final MediatorLiveData<Boolean> loginEnabled;
    public final MutableLiveData<String> email;
    public final SingleLiveEvent<LoginDestination> destination;
    public final MutableLiveData<String> password;
    public final MutableLiveData<String> passwordVisible;
    public final SingleLiveEvent<Prompt> prompt;
    public final LiveData<Boolean> isNotLoading;

    public final MutableLiveData<Boolean> loading;
    public final MutableLiveData<String> emailError = new MutableLiveData<>();
    public final MutableLiveData<String> passwordError = new MutableLiveData<>();
    public final Application context;

    @Override
    public void onCleared() {
        // Disposes every subscription added to disposables, so none of them outlives the view
        // model.
        this.disposables.dispose();
    }

    public final MutableLiveData<String> tfaCode;

    public LoginViewModel(Application application, AuthRepository authRepository, PromptAnalyticsHolder promptAnalyticsHolder) {
        super(application);
        this.authRepository = authRepository;
        this.loginAnalytics = promptAnalyticsHolder;
        this.context = application;
        this.tag = "LoginViewModel";
        this.prompt = new SingleLiveEvent<>();
        this.destination = new SingleLiveEvent<>();
        this.email = new MutableLiveData<>();
        this.password = new MutableLiveData<>();
        this.tfaCode = new MutableLiveData<>();
        this.passwordVisible = new MutableLiveData<>();
        MediatorLiveData<Boolean> mediator = new MediatorLiveData<>();
        // Kind 0 recomputes from the new email plus the current password, and kind 1 does the
        // reverse, so the flag stays current whichever field is edited last. Until either source
        // emits, loginEnabled holds no value.
        mediator.addSource(this.email, new ValidationObserver<>(0, mediator, this));
        mediator.addSource(this.password, new ValidationObserver<>(1, mediator, this));
        this.loginEnabled = mediator;
        MutableLiveData<Boolean> loading = (MutableLiveData<Boolean>) new MutableLiveData();
        // Because loading starts at false, the negated flag derived below starts as true before
        // any request begins.
        loading.setValue(false);
        this.loading = loading;
        this.isNotLoading = AppExtensionsKt.map(loading, NegateTransform.INSTANCE);
        this.disposables = new CompositeDisposable();
    }
}
