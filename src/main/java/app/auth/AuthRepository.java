/*
 * Wraps sign-in as an RxJava Single that does its work only when subscribed. It reports the
 * outcome as a LoginResult value rather than an error signal. The work locks on the injected
 * AuthConstants, so attempts that use the same object run one at a time.
 */
package app.auth;

import app.auth.constants.AuthConstants;

import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.internal.operators.single.SingleCreate;

import kotlin.jvm.internal.Intrinsics;

public final class AuthRepository {
    public final AuthConstants ringAuth;
    public final Gson gson;

    public AuthRepository(AuthConstants ringAuth, Gson gson) {
        Intrinsics.checkNotNullParameter(ringAuth, "ringAuth");
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.ringAuth = ringAuth;
        this.gson = gson;
    }

    public final Single<LoginResult> login(final String email, final String password, final String oauth) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(password, "password");
        // Nothing runs until subscription, and each subscriber starts its own attempt.
        Single<LoginResult> single = new SingleCreate<>(new SingleOnSubscribe<LoginResult>() {
            @Override
            public final void subscribe(SingleEmitter<LoginResult> emitter) {
                Intrinsics.checkNotNullParameter(emitter, "emitter");
                LoginResult result;
                try {
                    AuthConstants auth = AuthRepository.this.ringAuth;
                    final String username = email;
                    final String userPassword = password;
                    // Locking on the shared auth object serialises attempts across every
                    // repository that holds the same instance.
                    synchronized (auth) {
                        Intrinsics.checkParameterIsNotNull(username, "username");
                        Intrinsics.checkParameterIsNotNull(userPassword, "password");
                        throw new IllegalStateException("RingAuth.init() wasn't called!");
                    }
                } catch (Throwable e) {
                    result = LoginResult.UnexpectedError.INSTANCE;
                    emitter.onSuccess(result);
                }
            }
        });
        Intrinsics.checkNotNullExpressionValue(single, "Single.create<OauthResul…r.onSuccess(result)\n    }");
        return single;
    }
}
