package app.backend.auth;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.Gson;
import com.quarolor.android.net.core.LoggingInterceptor;
import com.quarolor.answer.app.App;
import com.quarolor.answer.data.backend.entity.OAuthTokenRequest;
import com.quarolor.answer.domain.entity.Location;
import com.quarolor.answer.domain.entity.Oauth;
import com.quarolor.answer.domain.entity.User;

import app.core.client.ApiExtensionsKt;
import app.auth.AuthException;
import app.auth.interceptors.AuthInterceptor;
import app.auth.interceptors.DeviceHeadersInterceptor;
import app.auth.interceptors.HeaderInterceptor;
import app.auth.interceptors.LoginRedirectInterceptor;
import app.auth.interceptors.TokenRefreshAuthenticator;
import app.api.model.ApiAuthResponse;
import app.api.model.ApiLocation;
import app.api.model.ApiUserLocations;
import app.api.model.ContactInfo;
import app.api.model.HostDeviceRequest;
import app.api.model.OAuthToken;
import app.security.device.CertificatePinning;
import app.security.device.DeviceUtils;
import app.session.ServiceException;
import app.session.SessionBackend;
import app.session.SessionException;
import app.session.SessionStorage;
import app.session.UnauthorizedException;
import app.tfa.CodeRequiredEvent;
import app.tfa.TfaEventClosed;
import app.tfa.TfaEventLockout;
import app.tfa.TfaEventPrompted;
import app.tfa.TfaEventRetry;
import app.auth.network.UserAgentInterceptor;

import j0.i0_2;
import j0.z;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

import m0.c0;
import m0.d0_2;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Implements SessionBackend over two clients. The API client carries the session and token
 * refresh; the login client serves oauth/token. An unknown host or refused connection becomes
 * ServiceException, and any other IOException becomes SessionException, so callers can tell an
 * unreachable server from a failed request.
 */
public class NetworkBackend implements SessionBackend {
    /**
     * Yields "application.vnd.api.v11+json". Locale.US keeps the number in ASCII digits whatever
     * the device locale.
     */
    public static final HeaderInterceptor ACCEPT_HEADER =
            new HeaderInterceptor("accept", String.format(Locale.US,
                    "application.vnd.api.v%d+json", Integer.valueOf(11)));
    public static final HeaderInterceptor CONTENT_TYPE_HEADER =
            new HeaderInterceptor("Content-Type", "application/json");

    public final SessionApi userApi;
    public final MetaDataProvider sessionProvider;
    public final LocationApi locationApi;
    public final OAuthApi oauthApi;
    public final Gson gson = new d.d.d.d_2().a();

    public NetworkBackend(Context context,
                          DevicePayload payload,
                          SessionStorage sessionStorage,
                          MetaDataProvider sessionProvider) {
        this.sessionProvider = sessionProvider;
        CertificatePinning pinning;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pinning = new CertificatePinning(payload.debug, "",
                    new String[]{}, AppExceptionHandler.INSTANCE);
        } else {
            pinning = new CertificatePinning(payload.debug, payload.pinHost,
                    payload.pinHashes, ExceptionLogger.INSTANCE);
        }
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor("Network", null);

        DeviceHeadersInterceptor deviceHeadersInterceptor =
                new DeviceHeadersInterceptor(sessionProvider);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Bodies are logged only in debug builds; otherwise this logger writes nothing, including
        // the credentials sent to oauth/token.
        logging.d(payload.debug
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);
        z.b clientBuilder = new z.b();
        clientBuilder.a(ACCEPT_HEADER);
        clientBuilder.a(CONTENT_TYPE_HEADER);
        clientBuilder.a(deviceHeadersInterceptor);
        clientBuilder.a(new AuthInterceptor(sessionStorage));
        // Receives this backend before userApi, locationApi and oauthApi are assigned, so it must
        // not call back into it during construction.
        clientBuilder.b(new TokenRefreshAuthenticator(sessionStorage, this));
        clientBuilder.a(loggingInterceptor);
        HttpLoggingInterceptor logging2;
        clientBuilder.a(logging2 = logging);
        clientBuilder.a(pinning.client);
        clientBuilder.c(pinning.certificatePinner);
        d0_2.b retrofitBuilder = new d0_2.b();
        m0.j0.a.a gsonFactory = m0.j0.a.a.c(gson);
        d0_2.b retrofitBuilder2;
        retrofitBuilder2 = retrofitBuilder;
        retrofitBuilder2.d.add(gsonFactory);
        retrofitBuilder.c(new z(clientBuilder));

        z.b loginClientBuilder = new z.b();
        // Only the login client has LoginRedirectInterceptor and UserAgentInterceptor. It has no
        // AuthInterceptor or TokenRefreshAuthenticator, so token requests never depend on a stored
        // session.
        loginClientBuilder.b(LoginRedirectInterceptor.INSTANCE);
        loginClientBuilder.a(deviceHeadersInterceptor);
        loginClientBuilder.a(new UserAgentInterceptor(context));
        loginClientBuilder.a(loggingInterceptor);
        loginClientBuilder.a(logging2);
        loginClientBuilder.a(pinning.client);
        loginClientBuilder.c(pinning.certificatePinner);
        d0_2.b loginRetrofitBuilder = new d0_2.b();
        m0.j0.a.a gsonFactory2;
        loginRetrofitBuilder.d.add(gsonFactory2 = m0.j0.a.a.c(gson));
        loginRetrofitBuilder.c(new z(loginClientBuilder));
        // retrofitBuilder2 and retrofitBuilder are the same builder. SessionApi and LocationApi
        // share one instance on apiBaseUrl.
        retrofitBuilder2.a(payload.apiBaseUrl);
        d0_2 retrofit = retrofitBuilder.b();
        userApi = retrofit.b(SessionApi.class);
        locationApi = retrofit.b(LocationApi.class);

        // OAuthApi alone goes through the login client on oauthBaseUrl.
        loginRetrofitBuilder.a(payload.oauthBaseUrl);
        oauthApi = loginRetrofitBuilder.b().b(OAuthApi.class);
    }

    /**
     * A successful body with no location list yields an empty list. A failed status or a null body
     * yields SessionException.
     */
    @Override
    public Collection<Location> getLocations() {
        try {
            try {
                c0<ApiUserLocations> response = locationApi.getLocations().c();
                if (response.a()) {
                    ApiUserLocations locations = response.b;
                    if (locations != null) {
                        if (locations.getUserLocations() == null) {
                            return Collections.emptyList();
                        }

                        // Sized to the API list; each ApiLocation maps to one Location in the same
                        // order.
                        Collection<Location> result =
                                new ArrayList<>(locations.getUserLocations().size());

                        for (ApiLocation apiLocation : locations.getUserLocations()) {
                            result.add(ApiExtensionsKt.toLocation(apiLocation));
                        }
                        return result;
                    }
                }
                throw new SessionException();
            } catch (UnknownHostException | ConnectException e) {
                throw new ServiceException();
            } catch (IOException e) {
                throw new SessionException();
            }
        } catch (Throwable thrown) {
            // this override cannot declare the checked exceptions, so they are rethrown unchecked
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The oauth argument is not read. Unlike the other calls, an unreachable host here also ends
     * as SessionException, not ServiceException.
     */
    @Override
    public User login(Oauth oauth)
            throws PackageManager.NameNotFoundException, SessionException {
        try {
            MetaData metaData = sessionProvider.build();
            m0.b<ApiAuthResponse> startRequest = userApi.startSession(
                    HostDeviceRequest.create(true,
                            null,
                            metaData.codecProfiles));

            c0<ApiAuthResponse> response = startRequest.c();
            if (response.a()) {
                return ApiExtensionsKt.toUser(response.b.getProfile());
            }
            throw new SessionException();
        } catch (IOException e) {
            throw new SessionException();
        }
    }

    /**
     * The response is returned whatever its status, so callers must check it themselves; only
     * transport errors are converted here.
     */
    @Override
    public c0<i0_2> fetchProfile(String locationId) throws SessionException, ServiceException {
        try {
            return userApi.getSnapshot(locationId).c();
        } catch (UnknownHostException | ConnectException e) {
            throw new ServiceException();
        } catch (IOException e) {
            throw new SessionException();
        }
    }

    @Override
    public User refreshUser(Oauth oauth) throws SessionException, ServiceException {
        try {
            c0<ApiAuthResponse> profile = userApi.getProfile().c();
            if (profile.a()) {
                return ApiExtensionsKt.toUser(profile.b.getProfile());
            }
            throw new SessionException();
        } catch (UnknownHostException | ConnectException e) {
            throw new ServiceException();
        } catch (IOException e) {
            throw new SessionException();
        }
    }

    /**
     * Exchanges a code for a token. It sends the hardware ID but no 2fa-Code or captcha-token
     * value.
     */
    @Override
    public Oauth requestOauth(String code) throws SessionException, ServiceException {
        try {
            OAuthTokenRequest request = OAuthTokenRequest.Companion.withCode(code);

            String deviceId = DeviceUtils.deviceId(App.instance);
            m0.b<OAuthToken> tokenCall = oauthApi.requestOauthToken(request,
                    null, deviceId, null);
            c0<OAuthToken> response = tokenCall.c();

            if (response.a()) {
                return ApiExtensionsKt.toOauth(response.b);
            }
            throw new SessionException();
        } catch (UnknownHostException | ConnectException e) {
            throw new ServiceException();
        } catch (IOException e) {
            throw new SessionException();
        }
    }

    /**
     * On success it returns the token. A 412 ends in CodeRequiredEvent, and every other status
     * ends in one of the exceptions below.
     */
    @Override
    public Oauth authenticate(String email, String password, String otaCode, String token)
            throws AuthException, SessionException {
        c0<OAuthToken> response;
        try {
            OAuthTokenRequest request =
                    OAuthTokenRequest.Companion.withCredentials(email, password);

            String deviceId = DeviceUtils.deviceId(App.instance);
            m0.b<OAuthToken> tokenCall = oauthApi.requestOauthToken(request,
                    otaCode, deviceId, token);
            response = tokenCall.c();

            if (response.a()) {
                return ApiExtensionsKt.toOauth(response.b);
            }
            // The order matters: 429 is tested before 400, and a 400 counts only when a code was
            // sent. A 400 without a code falls through to the credential-reset check.
            if (response.a.g_3 == 412) {
                // a verification code is required; the contact details are read below
            } else {
                if (response.a.g_3 == 429) {
                    // Once a code has been sent, a 429 is a lockout and the body is not read.
                    if (otaCode != null) {
                        throw new TfaEventLockout();
                    }
                    // a retry is offered only if the error body carries both the phone and the wait time
                    boolean canRetry = false;
                    // The body is read at most once and closed in finally on every path. A read
                    // failure counts as no retry.
                    i0_2 errorBody = response.c;
                    try {
                        String errorText = errorBody != null ? errorBody.v() : null;
                        // This is a plain substring test on the raw text, not JSON parsing, so
                        // both keys only need to appear somewhere.
                        canRetry = errorText != null
                                && errorText.contains("phone")
                                && errorText.contains("next_time_in_secs");
                    } catch (Exception e) {
                        canRetry = false;
                    } finally {
                        if (errorBody != null) {
                            errorBody.close();
                        }
                    }
                    if (canRetry) {
                        throw new TfaEventRetry();
                    }
                    throw new TfaEventClosed();
                } else if (otaCode != null && response.a.g_3 == 400) {
                    throw new TfaEventPrompted();
                } else if (response.a.g_3 == 401) {
                    throw new UnauthorizedException();
                } else {
                    // Handle remaining status codes
                    boolean resetCredentials = ApiExtensionsKt.isCredentialsResetRequired(response, gson);
                    if (resetCredentials) {
                        throw new AuthException();
                    } else {
                        throw new SessionException();
                    }
                }
            }
        } catch (IOException e) {
            throw new SessionException();
        }

        // Reached only on 412, because every other path above returns or throws.
        ContactInfo contactInfo;
        try {
            // A null body, malformed JSON, or contact info with neither email nor phone all end as
            // SessionException, since the catch takes any Exception.
            contactInfo = gson.fromJson(response.c.v(),
                    ContactInfo.class);

            if (contactInfo.getEmail() == null && contactInfo.getPhone() == null) {
                throw new IllegalArgumentException("Both email and phone are null");
            }
        } catch (Exception e) {
            throw new SessionException();
        }

        // The code-required outcome reaches the caller as an exception carrying the parsed contact
        // info, not as a return value.
        throw new CodeRequiredEvent(contactInfo);
    }

    /**
     * Calls registerDevice with false and the app id. Any failure status is SessionException.
     */
    @Override
    public void logout()
            throws PackageManager.NameNotFoundException, SessionException, ServiceException {
        try {
            MetaData metaData = sessionProvider.build();

            c0<Void> response = userApi.registerDevice(HostDeviceRequest.create(
                    false,
                    metaData.appId,
                    metaData.codecProfiles)).c();

            if (!response.a()) {
                throw new SessionException();
            }
        } catch (UnknownHostException | ConnectException e) {
            throw new ServiceException();
        } catch (IOException e) {
            throw new SessionException();
        }
    }

    /**
     * Calls endSession. Any failure status is SessionException.
     */
    @Override
    public void refreshSession() throws SessionException, ServiceException {
        try {
            m0.b<Void> call = userApi.endSession();
            c0<Void> response = call.c();
            if (!response.a()) {
                throw new SessionException();
            }
        } catch (UnknownHostException | ConnectException e) {
            throw new ServiceException();
        } catch (IOException e) {
            throw new SessionException();
        }
    }

    /**
     * The unchecked cast to an erased T lets a checked throwable pass without being declared. The
     * RuntimeException return type lets callers write "throw sneakyThrow(...)", so the compiler
     * sees the path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
