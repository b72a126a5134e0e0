/*
 * Turns messages from a captcha web page into a single Result stream. dispatch maps each incoming
 * operation to Presented or Completed(token) and posts it to resultData, and completeOnce posts
 * one outcome from an external code. Observers read the mapped result LiveData, whose map step
 * completes subject as each value passes through. Values are posted, so callers may run on any
 * thread while delivery happens on the main thread.
 */
package com.quarolor.android.captcha;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import app.webview.IncomingWebMessage;
import app.webview.MessageDispatcher;
import app.webview.WebMessage;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class CaptchaWebViewModel extends ViewModel implements MessageDispatcher {
    public static final String tag;
    /**
     * Completed by the result mapping; calls to onComplete after the first have no effect on a
     * PublishSubject.
     */
    public final PublishSubject<Result> subject;
    public final MutableLiveData<Result> resultData;
    /**
     * The map function runs only while this LiveData has an active observer, so subject completes
     * only once a result reaches one.
     */
    public final LiveData<Result> result;
    public final CompositeDisposable disposables;
    /**
     * Guards completeOnce so that only its first call posts; dispatch does not read it.
     */
    public final AtomicBoolean completed;
    /**
     * Taken from the "extra_timeout" bundle entry, or 20 when the bundle is null or lacks that
     * key.
     */
    public long timeoutMillis;

    static {
        String simpleName = CaptchaWebViewModel.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "CaptchaWebViewModel::class.java.simpleName");
        tag = simpleName;
    }

    public CaptchaWebViewModel(Bundle bundle) {
        PublishSubject<Result> create = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(create, "PublishSubject.create()");
        this.subject = create;
        this.resultData = new MutableLiveData<>();
        LiveData mapped = Transformations.map(this.resultData, new androidx.arch.core.util.Function() {
            @Override
            public Object apply(Object o) {
                Result value = (Result) o;
                CaptchaWebViewModel.this.subject.onComplete();
                return value;
            }
        });
        Intrinsics.checkNotNullExpressionValue(mapped, "Transformations.map(_cap\u2026mplete()\n        it\n    }");
        this.result = mapped;
        this.disposables = new CompositeDisposable();
        this.timeoutMillis = bundle != null ? bundle.getLong("extra_timeout", 20L) : 20;
        this.completed = new AtomicBoolean(false);
    }

    @Override
    public WebMessage[] getOperations() {
        // Exposes both enum constants as the web messages this dispatcher handles.
        return Operation.values();
    }

    @Override
    public void dispatch(WebMessage webMessage, IncomingWebMessage incomingWebMessage, Function1 callback) {
        // A null operation is ignored below; the cast relies on the message being one of the
        // values returned by getOperations.
        Operation operation = (Operation) webMessage;
        Intrinsics.checkNotNullParameter(incomingWebMessage, "incomingWebMessage");
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (operation != null) {
            MutableLiveData<Result> liveData = this.resultData;
            int ordinal = operation.ordinal();
            Result outcome;
            // Ordinal 0 is CAPTCHA_CHALLENGE_COMPLETED and 1 is CAPTCHA_CHALLENGE_PRESENTED; with
            // only two constants, the throw just closes the exhaustive switch.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                outcome = Result.Presented.INSTANCE;
            } else {
                JSONObject body = incomingWebMessage.body;
                String token;
                // A missing body gives an empty token, and optString also returns "" for an absent
                // key, so Completed always receives a non-null string.
                if (body == null || (token = body.optString("token")) == null) {
                    token = "";
                }
                outcome = new Result.Completed(token);
            }
            // postValue lets dispatch run off the main thread; if two values are posted before
            // delivery, observers see only the later one.
            liveData.postValue(outcome);
        }
    }

    @Override
    public void onCleared() {
        // Disposes of any subscriptions held in disposables when the ViewModel is destroyed.
        this.disposables.clear();
    }

    public final void completeOnce(Integer num) {
        // compareAndSet lets only one caller through, so repeated or concurrent calls post at most
        // one result.
        if (this.completed.compareAndSet(false, true)) {
            MutableLiveData<Result> liveData = this.resultData;
            // A code of -2 yields Cancelled; null or any other code, such as 0, yields Completed
            // with an empty token.
            if (num == null || num.intValue() != -2) {
                liveData.postValue(new Result.Completed(""));
            } else {
                liveData.postValue(Result.Cancelled.INSTANCE);
            }
        }
    }

    public enum Operation implements WebMessage {
        CAPTCHA_CHALLENGE_COMPLETED("completed-captcha-challenge"),
        CAPTCHA_CHALLENGE_PRESENTED("presented-captcha-challenge");
        
        /**
         * The name the web page uses for this operation.
         */
        private final String operationName;

        private Operation(String str) {
            this.operationName = str;
        }

        @Override
        public String getOperationName() {
            return this.operationName;
        }
    }

    /**
     * A closed set of outcomes: Presented, Completed carrying a token, and Cancelled; the marker
     * constructor only chains to the no-argument one.
     */
    public static abstract class Result {
        public Result() {
        }

        public Result(DefaultConstructorMarker marker) {
            this();
        }

        public static final class Presented extends Result {
            public static final Presented INSTANCE = new Presented();

            public Presented() {
                super(null);
            }
        }

        public static final class Completed extends Result {
            /**
             * Never null, because the constructor rejects a null argument.
             */
            public final String token;

            public Completed(String str) {
                super(null);
                Intrinsics.checkNotNullParameter(str, "token");
                this.token = str;
            }
        }

        public static final class Cancelled extends Result {
            public static final Cancelled INSTANCE = new Cancelled();

            public Cancelled() {
                super(null);
            }
        }
    }
}
