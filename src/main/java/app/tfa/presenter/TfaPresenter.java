/*
 * Presenter for the two-factor step. displayCode authenticates the entered code with the stored
 * email and password, saves the OAuth token and user, and reports progress to the screen as view
 * actions pushed on actionSubject. Loading is shown on subscribe; success hides it and then
 * enqueues device registration, and failures become ShowErrorAction. Subscriptions are collected
 * in disposables and cleared when the view detaches, which drops any pending result.
 */
package app.tfa.presenter;

import android.content.pm.PackageManager;

import com.quarolor.answer.domain.entity.Oauth;
import com.quarolor.answer.domain.entity.Session;
import com.quarolor.answer.domain.entity.User;

import app.session.SessionBackend;
import app.session.SessionException;
import app.session.SessionStorage;
import app.tfa.TfaAnalytics;
import app.tfa.TfaEventLockout;
import app.auth.AuthException;
import app.telemetry.LogSinkForwarder;
import app.rx.schedulers.SingleIoSchedulers;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableFromCallable;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Callable;

public final class TfaPresenter  extends BasePresenter<TfaScreen> implements TfaView{
    public final SessionBackend backend;
    public final CompositeDisposable disposables;
    public final String email;
    public final String password;
    public final LogSinkForwarder remoteSinkWrapper;
    public final SessionStorage storage;
    public final TfaAnalytics tfaAnalytics;

    public TfaPresenter(SessionBackend sessionBackend, SessionStorage sessionStorage, LogSinkForwarder logSinkForwarder, TfaAnalytics tfaAnalytics, String email, String password) {
        Intrinsics.checkNotNullParameter(sessionBackend, "backend");
        Intrinsics.checkNotNullParameter(sessionStorage, "storage");
        Intrinsics.checkNotNullParameter(logSinkForwarder, "remoteSinkWrapper");
        Intrinsics.checkNotNullParameter(tfaAnalytics, "tfaAnalytics");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(password, "password");
        this.backend = sessionBackend;
        this.storage = sessionStorage;
        this.remoteSinkWrapper = logSinkForwarder;
        this.tfaAnalytics = tfaAnalytics;
        this.email = email;
        this.password = password;
        // Created once per presenter and shared by every displayCode call.
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void displayCode(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        Callable callable = new Callable() {
            @Override // java.util.concurrent.Callable
            public Object call() throws PackageManager.NameNotFoundException, AuthException, SessionException {
                SessionBackend sessionBackend = TfaPresenter.this.backend;
                SessionStorage sessionStorage = TfaPresenter.this.storage;
                LogSinkForwarder logSinkForwarder = TfaPresenter.this.remoteSinkWrapper;
                Oauth authenticate = sessionBackend.authenticate(TfaPresenter.this.email, TfaPresenter.this.password, code, null);
                // The token is stored before login, so if login throws, the stored OAuth remains
                // while no user is saved.
                sessionStorage.setOauth(authenticate);
                User login = sessionBackend.login(authenticate);
                sessionStorage.setUser(login);
                logSinkForwarder.updateUser(login);
                // The Session only signals success here; the success consumer ignores its value.
                return new Session(login, authenticate);
            }
        };
        // ObservableFromCallable runs the callable on subscription, emitting one Session and
        // completing, or emitting the thrown exception as an error.
        Observable request = new ObservableFromCallable<>(callable)
                .compose(new SingleIoSchedulers())
                .doOnSubscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object obj) {
                        TfaPresenter.this.actionSubject.onNext(ShowLoadingAction.INSTANCE);
                    }
                });
        Disposable disposable = request
                .doOnComplete(RegisterDeviceEnqueuer.INSTANCE)
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object obj) {
                        // The first flag records success or failure; the mask 4 makes the third
                        // argument, passed as null, take its default value.
                        TfaAnalytics.logLoginAttempted$default(TfaPresenter.this.tfaAnalytics, true, true, null, 4);
                        TfaPresenter.this.actionSubject.onNext(HideLoadingAction.INSTANCE);
                    }
                }, new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object obj) {
                        Throwable error = (Throwable) obj;
                        TfaAnalytics.logLoginAttempted$default(TfaPresenter.this.tfaAnalytics, false, true, null, 4);
                        // A lockout also logs a prompt error before the shared error action is
                        // sent.
                        if (error instanceof TfaEventLockout) {
                            TfaPresenter.this.tfaAnalytics.logPromptError();
                        }
                        TfaPresenter.this.actionSubject.onNext(new ShowErrorAction<>(error));
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // Adding to the composite lets onDetachView cancel a request still in flight.
        this.disposables.add(disposable);
    }

    @Override
    public void onDetachView(TfaScreen view) {
        // clear disposes current subscriptions but keeps the composite usable, so displayCode
        // still works after a later attach, unlike dispose.
        this.disposables.clear();
    }

}
