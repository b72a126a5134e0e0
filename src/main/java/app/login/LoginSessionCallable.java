/*
 * Blocking login step, run as a Callable, that exchanges email, password and device token for an
 * OAuth token, fetches the user with that token, saves both and returns them as a Session. Each
 * step needs the result of the one before it, so an exception from authentication or login stops
 * the chain before any later write.
 */
package app.login;

import android.content.pm.PackageManager;

import app.auth.AuthException;
import app.session.SessionBackend;
import app.session.SessionException;
import app.session.SessionStorage;
import app.telemetry.LogSinkForwarder;

import com.quarolor.answer.domain.entity.Oauth;
import com.quarolor.answer.domain.entity.Session;
import com.quarolor.answer.domain.entity.User;

import java.util.concurrent.Callable;

public final class LoginSessionCallable implements Callable {
    public final String deviceToken;
    public final String email;
    public final String password;
    public final LoginPresenterImpl presenter;

    public LoginSessionCallable(LoginPresenterImpl presenter, String email, String password, String deviceToken) {
        this.presenter = presenter;
        this.email = email;
        this.password = password;
        this.deviceToken = deviceToken;
    }

    @Override
    public final Object call() throws PackageManager.NameNotFoundException, AuthException, SessionException {
        LoginPresenterImpl presenter = this.presenter;
        SessionBackend authService = presenter.sessionStore;
        SessionStorage storage = presenter.loginConfig;
        LogSinkForwarder logSinkForwarder = presenter.interactor;
        // The third argument is passed as null here.
        Oauth oauth = authService.authenticate(this.email, this.password, null, this.deviceToken);
        // The OAuth token is saved before the user is fetched, so it stays saved even if login
        // then throws.
        storage.setOauth(oauth);
        User user = authService.login(oauth);
        storage.setUser(user);
        // The interactor receives the user only after both values have been saved.
        logSinkForwarder.updateUser(user);
        return new Session(user, oauth);
    }
}
