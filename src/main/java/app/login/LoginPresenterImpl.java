/*
 * Presents the login screen. On attach, it combines email and password edits through
 * CredentialsValidator into a Boolean for LoginSuccessConsumer; on submit, it runs the session
 * request through SingleIoSchedulers and reports the outcome through the session consumers. Both
 * paths put their subscriptions into one CompositeDisposable, the only state they share.
 * onLoginClicked only emits a clear-errors action through the actionSubject inherited from
 * BasePresenter.
 */
package app.login;

import app.rx.schedulers.SingleIoSchedulers;
import app.telemetry.LogSinkForwarder;
import app.session.SessionBackend;
import app.session.SessionStorage;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpView;
import app.mvp.base.ViewAction;
import app.logging.Logger2;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableFromCallable;

/**
 * Drives the login form. It validates input as the user types and runs the login request off the
 * UI thread.
 */
public class LoginPresenterImpl extends BasePresenter<LoginView> implements LoginPresenter {
    public final SessionBackend sessionStore;
    public final SessionStorage loginConfig;
    public final LogSinkForwarder interactor;

    /**
     * Holds the validation and login subscriptions; disposing it cancels an in-flight login as
     * well as the field watchers.
     */
    public CompositeDisposable disposables;

    public LoginPresenterImpl(SessionBackend sessionStore, SessionStorage loginConf, LogSinkForwarder interactor) {
        super();
        this.disposables = new CompositeDisposable();
        this.sessionStore = sessionStore;
        this.loginConfig = loginConf;
        this.interactor = interactor;
    }

    /**
     * Each attach subscribes again to both text streams, and those subscriptions sit in
     * disposables next to any login request.
     */
    @Override
    public void onAttachView(LoginView view) {
        LoginView loginView = (LoginView) view;

        Logger2.d("LoginPresenter", "onAttach");

        // combineLatest waits for both fields to emit; RxTextView emits the current text on
        // subscribe. On an error, onErrorReturnItem emits one false and ends the stream, so
        // validation stops updating.
        disposables.add(
                Observable.combineLatest(
                        loginView.emailChanges(),
                        loginView.passwordChanges(), new CredentialsValidator(this))
                    .onErrorReturnItem(Boolean.FALSE)
                    .subscribe(new LoginSuccessConsumer(this), LoginErrorLogger.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        );

    }

    @Override
    public void onLoginClicked() {
        Logger2.d("LoginPresenter", "startCaptchChallenge");
        // the captcha dialog is shown by the view once it is attached
        ViewAction<LoginView> action = LoginView::clearErrors;
        // The clear-errors step is emitted as a ViewAction on actionSubject rather than called on
        // a view directly, so this method needs no view reference.
        this.actionSubject.onNext(action);
    }

    /**
     * Each call adds an independent request to disposables, so two quick calls run two logins side
     * by side.
     */
    @Override
    public void onNavigateToLogin(String email, String password, String captchaToken) {
        // fromCallable fails with NullPointerException if the callable returns null. On success
        // the order is: SessionConsumer, then RegisterDeviceAction, then LoginCompleteAction. On
        // error, SessionErrorConsumer runs and then LoginCompleteAction.
        this.disposables.add(new ObservableFromCallable<>(new LoginSessionCallable(this, email, password, captchaToken))
                .doOnSubscribe(new LoginStartConsumer(this))
                .compose(new SingleIoSchedulers())
                .doAfterTerminate(new LoginCompleteAction(this))
                .doOnComplete(RegisterDeviceAction.INSTANCE)
                .subscribe(new SessionConsumer(this), new SessionErrorConsumer(this), Functions.EMPTY_ACTION, Functions.emptyConsumer()));
    }

}
