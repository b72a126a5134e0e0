/*
 * Declares the remote side of a session: getting an Oauth token from credentials or from a code,
 * turning an Oauth into a User or refreshing it, registering the device, listing locations,
 * fetching a profile and logging out. LogoutUseCase calls logout and logs and drops anything it
 * throws.
 */
package app.session;

import android.content.pm.PackageManager;

import app.auth.AuthException;

import com.quarolor.answer.domain.entity.Location;
import com.quarolor.answer.domain.entity.Oauth;
import com.quarolor.answer.domain.entity.User;

import okhttp3.ResponseBody;

import java.util.Collection;

import retrofit2.Response;

public interface SessionBackend {
    void logout() throws PackageManager.NameNotFoundException, SessionException, ServiceException;

    Oauth authenticate(String username, String password, String code, String redirectUri) throws AuthException, SessionException;

    Oauth requestOauth(String code) throws SessionException, ServiceException;

    User login(Oauth oAuth) throws PackageManager.NameNotFoundException, SessionException;

    User refreshUser(Oauth oAuth) throws SessionException, ServiceException;

    void registerDevice() throws PackageManager.NameNotFoundException, SessionException, ServiceException;

    Collection<Location> getLocations();

    /**
     * Returns the raw Retrofit response rather than a parsed body, so the caller must check the
     * status and read or close the OkHttp body itself.
     */
    Response<ResponseBody> fetchProfile(String assetUuid) throws SessionException, ServiceException;
}
