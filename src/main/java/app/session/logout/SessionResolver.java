/*
 * Builds a Session from the stored user and Oauth token, failing with NoSessionException when
 * either is missing.
 */
package app.session.logout;

import app.session.SessionStorage;

import com.quarolor.answer.domain.entity.Oauth;
import com.quarolor.answer.domain.entity.Session;
import com.quarolor.answer.domain.entity.User;

public class SessionResolver {

    public final SessionStorage storage;

    public SessionResolver(SessionStorage storageHolder) {
        this.storage = storageHolder;
    }

    /**
     * NoSessionException leaves through sneakyThrow without being declared. Java rejects a catch
     * clause for a checked exception that the try block cannot throw, so callers must catch
     * Exception or Throwable to handle it.
     */
    public Session getSession() {
        User user = this.storage.getUser();
        if (user != null) {
            Oauth oauth = this.storage.getOauth();
            if (oauth != null) {
                return new Session(user, oauth);
            }
            // Locations are cleared only when a user exists without a token; when there is no
            // user, nothing is changed before throwing.
            this.storage.clearLocations();
            throw sneakyThrow(new NoSessionException());
        }
        throw sneakyThrow(new NoSessionException());
    }

    // Throws the checked exception without declaring it in the signature.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class NoSessionException extends Exception {
    }
}
