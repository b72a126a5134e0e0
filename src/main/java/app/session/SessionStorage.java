/*
 * Declares local persistence of the signed-in state: the Oauth token, the User, the location list
 * and several feature and onboarding flags. SessionCleaner clears token, locations and user
 * through it, and SessionResolver reads user and token to build a Session.
 */
package app.session;

import com.quarolor.answer.domain.entity.Location;
import com.quarolor.answer.domain.entity.Oauth;
import com.quarolor.answer.domain.entity.User;

import java.util.Collection;

public interface SessionStorage {

    boolean hasOauth();

    boolean hasUser();

    boolean isCaptchaEnabled();

    boolean isStreamingDeviceStatusEnabled();

    void setOauth(Oauth oAuth);

    void setUser(User user);

    void clearOauth();

    void clearLocations();

    void clearUser();

    void setOnboardingComplete(boolean onboardingComplete);

    boolean isOnboardingComplete();

    boolean isWelcomeCompleted();

    Oauth getOauth();

    User getUser();

    void setLocations(Collection<Location> locations);

    Collection<Location> getLocations();

    Boolean isRichNotificationsEnabled();

}
