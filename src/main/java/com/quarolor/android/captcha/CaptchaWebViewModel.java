package com.quarolor.android.captcha;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import app.webview.IncomingWebMessage;
import app.webview.MessageDispatcher;
import app.webview.WebMessage;

import e0.o.c0;
import e0.o.r;

import i0.d_2;
import i0.q.b.l;
import i0.q.c.f;
import i0.q.c.j;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class CaptchaWebViewModel extends c0 implements MessageDispatcher {
    public static final String tag;
    public final g0.a.h0.b<Result> subject;
    public final r<Result> resultData;
    public final LiveData<Result> result;
    public final g0.a.x.a disposables;
    public final AtomicBoolean completed;
    public long timeoutMillis;

    static {
        String simpleName = CaptchaWebViewModel.class.getSimpleName();
        j.d(simpleName, "CaptchaWebViewModel::class.java.simpleName");
        tag = simpleName;
    }

    public CaptchaWebViewModel(Bundle bundle) {
        g0.a.h0.b<Result> create = new g0.a.h0.b<>();
        j.d(create, "PublishSubject.create()");
        this.subject = create;
        this.resultData = new r<>();
        LiveData mapped = e0.h.b.c.F(this.resultData, new e0.c.a.c.a() {
            @Override
            public Object apply(Object o) {
                Result value = (Result) o;
                CaptchaWebViewModel.this.subject.onComplete();
                return value;
            }
        });
        j.d(mapped, "Transformations.map(_cap\u2026mplete()\n        it\n    }");
        this.result = mapped;
        this.disposables = new g0.a.x.a();
        this.timeoutMillis = bundle != null ? bundle.getLong("extra_timeout", 20L) : 20;
        this.completed = new AtomicBoolean(false);
    }

    @Override
    public WebMessage[] getOperations() {
        return Operation.values();
    }

    @Override
    public void dispatch(WebMessage webMessage, IncomingWebMessage incomingWebMessage, l callback) {
        Operation operation = (Operation) webMessage;
        j.e(incomingWebMessage, "incomingWebMessage");
        j.e(callback, "callback");
        if (operation != null) {
            r<Result> liveData = this.resultData;
            int ordinal = operation.ordinal();
            Result outcome;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new d_2();
                }
                outcome = Result.Presented.INSTANCE;
            } else {
                JSONObject body = incomingWebMessage.body;
                String token;
                if (body == null || (token = body.optString("token")) == null) {
                    token = "";
                }
                outcome = new Result.Completed(token);
            }
            liveData.i(outcome);
        }
    }

    @Override
    public void j() {
        this.disposables.d();
    }

    public final void completeOnce(Integer num) {
        if (this.completed.compareAndSet(false, true)) {
            r<Result> liveData = this.resultData;
            if (num == null || num.intValue() != -2) {
                liveData.i(new Result.Completed(""));
            } else {
                liveData.i(Result.Cancelled.INSTANCE);
            }
        }
    }

    public enum Operation implements WebMessage {
        CAPTCHA_CHALLENGE_COMPLETED("completed-captcha-challenge"),
        CAPTCHA_CHALLENGE_PRESENTED("presented-captcha-challenge");
        
        private final String operationName;

        private Operation(String str) {
            this.operationName = str;
        }

        @Override
        public String getOperationName() {
            return this.operationName;
        }
    }

    public static abstract class Result {
        public Result() {
        }

        public Result(f marker) {
            this();
        }

        public static final class Presented extends Result {
            public static final Presented INSTANCE = new Presented();

            public Presented() {
                super(null);
            }
        }

        public static final class Completed extends Result {
            public final String token;

            public Completed(String str) {
                super(null);
                j.e(str, "token");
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
