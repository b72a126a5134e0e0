/*
 * Implements the session backend over HTTP using two Retrofit clients built in the constructor:
 * one on the API base URL for session, profile, location and device calls, and one on the OAuth
 * base URL for token requests. Both share the device-header, logging and pinning interceptors, but
 * only the API client adds the JSON headers, AuthInterceptor and a refresh authenticator that is
 * handed this backend. Each public method runs its call synchronously with execute(), so it must
 * not run on the Android main thread. Each maps the outcome to a domain object or an exception:
 * usually an unknown host or refused connection becomes ServiceException, and other I/O errors or
 * a non-success status become SessionException. authenticate also turns specific statuses into
 * two-factor events.
 */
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

import app.helpers.AppExtensionsKt;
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

import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

import retrofit2.Response;
import retrofit2.Retrofit;

import okhttp3.logging.HttpLoggingInterceptor;

public class NetworkBackend implements SessionBackend {
    /**
     * Added to API-client requests only; with the version 11 the format produces
     * application.vnd.api.v11+json.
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
    /**
     * One Gson instance backs both converter factories and the error-body parsing in authenticate,
     * so wire format and error parsing follow the same settings.
     */
    public final Gson gson = new com.google.gson.GsonBuilder().create();

    public NetworkBackend(Context context,
                          DevicePayload payload,
                          SessionStorage sessionStorage,
                          MetaDataProvider sessionProvider) {
        this.sessionProvider = sessionProvider;
        // From Android N (API 24) on, the pinning helper gets no pin host or hashes from the
        // payload and reports through AppExceptionHandler; below that it uses the payload's host
        // and hashes with ExceptionLogger.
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

        // Bodies, including the credentials sent by authenticate, are logged only when
        // payload.debug is set.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(payload.debug
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);
        // OkHttp runs application interceptors in the order added, so the fixed headers, device
        // headers and AuthInterceptor have all been applied before the loggers see the request,
        // and the pinning interceptor runs last.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(ACCEPT_HEADER);
        clientBuilder.addInterceptor(CONTENT_TYPE_HEADER);
        clientBuilder.addInterceptor(deviceHeadersInterceptor);
        clientBuilder.addInterceptor(new AuthInterceptor(sessionStorage));
        // OkHttp asks this authenticator for a replacement request when a response comes back 401;
        // it receives the session storage and this backend.
        clientBuilder.authenticator(new TokenRefreshAuthenticator(sessionStorage, this));
        clientBuilder.addInterceptor(loggingInterceptor);
        HttpLoggingInterceptor logging2;
        clientBuilder.addInterceptor(logging2 = logging);
        clientBuilder.addInterceptor(pinning.client);
        clientBuilder.certificatePinner(pinning.certificatePinner);
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofit2.converter.gson.GsonConverterFactory gsonFactory = retrofit2.converter.gson.GsonConverterFactory.create(gson);
        Retrofit.Builder retrofitBuilder2;
        // retrofitBuilder2 is the same builder object as retrofitBuilder, so the converter added
        // here and the base URL set later both apply to the API Retrofit.
        retrofitBuilder2 = retrofitBuilder;
        retrofitBuilder2.addConverterFactory(gsonFactory);
        retrofitBuilder.client(clientBuilder.build());

        // The OAuth client leaves out Accept, Content-Type, AuthInterceptor and the refresh
        // authenticator, adds a User-Agent interceptor, and uses LoginRedirectInterceptor as its
        // authenticator; it reuses the same device-header, logging and pinning instances.
        OkHttpClient.Builder loginClientBuilder = new OkHttpClient.Builder();
        loginClientBuilder.authenticator(LoginRedirectInterceptor.INSTANCE);
        loginClientBuilder.addInterceptor(deviceHeadersInterceptor);
        loginClientBuilder.addInterceptor(new UserAgentInterceptor(context));
        loginClientBuilder.addInterceptor(loggingInterceptor);
        loginClientBuilder.addInterceptor(logging2);
        loginClientBuilder.addInterceptor(pinning.client);
        loginClientBuilder.certificatePinner(pinning.certificatePinner);
        Retrofit.Builder loginRetrofitBuilder = new Retrofit.Builder();
        retrofit2.converter.gson.GsonConverterFactory gsonFactory2;
        loginRetrofitBuilder.addConverterFactory(gsonFactory2 = retrofit2.converter.gson.GsonConverterFactory.create(gson));
        loginRetrofitBuilder.client(loginClientBuilder.build());
        // Retrofit's build() fails if no base URL is set, so each baseUrl call has to stay before
        // its build().
        retrofitBuilder2.baseUrl(payload.apiBaseUrl);
        Retrofit retrofit = retrofitBuilder.build();
        userApi = retrofit.create(SessionApi.class);
        locationApi = retrofit.create(LocationApi.class);

        loginRetrofitBuilder.baseUrl(payload.oauthBaseUrl);
        oauthApi = loginRetrofitBuilder.build().create(OAuthApi.class);
    }

    @Override
    public Collection<Location> getLocations() {
        try {
            try {
                Response<ApiUserLocations> response = locationApi.getLocations().execute();
                if (response.isSuccessful()) {
                    ApiUserLocations locations = response.body();
                    if (locations != null) {
                        if (locations.getUserLocations() == null) {
                            return Collections.emptyList();
                        }

                        Collection<Location> result =
                                new ArrayList<>(locations.getUserLocations().size());

                        for (ApiLocation apiLocation : locations.getUserLocations()) {
                            result.add(AppExtensionsKt.toLocation(apiLocation));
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

    @Override
    public User login(Oauth oauth)
            throws PackageManager.NameNotFoundException, SessionException {
        try {
            MetaData metaData = sessionProvider.build();
            retrofit2.Call<ApiAuthResponse> startRequest = userApi.startSession(
                    HostDeviceRequest.create(true,
                            null,
                            metaData.notificationService));

            Response<ApiAuthResponse> response = startRequest.execute();
            if (response.isSuccessful()) {
                return AppExtensionsKt.toUser(response.body().getProfile());
            }
            throw new SessionException();
        } catch (IOException e) {
            throw new SessionException();
        }
    }

    @Override
    public Response<ResponseBody> fetchProfile(String locationId) throws SessionException, ServiceException {
        try {
            return userApi.getSnapshot(locationId).execute();
        } catch (UnknownHostException | ConnectException e) {
            throw new ServiceException();
        } catch (IOException e) {
            throw new SessionException();
        }
    }

    @Override
    public User refreshUser(Oauth oauth) throws SessionException, ServiceException {
        try {
            Response<ApiAuthResponse> profile = userApi.getProfile().execute();
            if (profile.isSuccessful()) {
                return AppExtensionsKt.toUser(profile.body().getProfile());
            }
            throw new SessionException();
        } catch (UnknownHostException | ConnectException e) {
            throw new ServiceException();
        } catch (IOException e) {
            throw new SessionException();
        }
    }

    @Override
    public Oauth requestOauth(String code) throws SessionException, ServiceException {
        try {
            OAuthTokenRequest request = OAuthTokenRequest.Companion.ofRefreshToken(code);

            String deviceId = DeviceUtils.deviceId(App.instance);
            retrofit2.Call<OAuthToken> tokenCall = oauthApi.requestOauthToken(request,
                    null, deviceId, null);
            Response<OAuthToken> response = tokenCall.execute();

            if (response.isSuccessful()) {
                return AppExtensionsKt.toOauth(response.body());
            }
            throw new SessionException();
        } catch (UnknownHostException | ConnectException e) {
            throw new ServiceException();
        } catch (IOException e) {
            throw new SessionException();
        }
    }

    @Override
    public Oauth authenticate(String email, String password, String otaCode, String token)
            throws AuthException, SessionException {
        Response<OAuthToken> response;
        try {
            OAuthTokenRequest request =
                    OAuthTokenRequest.Companion.ofUsernamePassword(email, password);

            String deviceId = DeviceUtils.deviceId(App.instance);
            retrofit2.Call<OAuthToken> tokenCall = oauthApi.requestOauthToken(request,
                    otaCode, deviceId, token);
            response = tokenCall.execute();

            if (response.isSuccessful()) {
                return AppExtensionsKt.toOauth(response.body());
            }
            // A 412 leaves this block without throwing, so response is assigned for the
            // contact-info step below.
            if (response.code() == 412) {
                // a verification code is required; the contact details are read below
            } else {
                if (response.code() == 429) {
                    // When the request carried a code, a 429 always ends in TfaEventLockout;
                    // without a code, the error body decides between TfaEventRetry and
                    // TfaEventClosed.
                    if (otaCode != null) {
                        throw new TfaEventLockout();
                    }
                    // a retry is offered only if the error body carries both the phone and the wait time
                    boolean canRetry = false;
                    ResponseBody errorBody = response.errorBody();
                    // This is a substring match on the raw text. A body containing phone but not
                    // next_time_in_secs, or one that fails to read, ends in TfaEventClosed;
                    // finally closes the body even if string() throws.
                    try {
                        String errorText = errorBody != null ? errorBody.string() : null;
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
                } else if (otaCode != null && response.code() == 400) {
                    throw new TfaEventPrompted();
                } else if (response.code() == 401) {
                    throw new UnauthorizedException();
                } else {
                    // Handle remaining status codes
                    boolean resetCredentials = AppExtensionsKt.isCredentialsResetRequired(response, gson);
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

        // Reached only on 412. A null error body, unparsable JSON, or both email and phone null
        // all become SessionException, because the catch also absorbs the IllegalArgumentException
        // thrown below.
        ContactInfo contactInfo;
        try {
            contactInfo = gson.fromJson(response.errorBody().string(),
                    ContactInfo.class);

            if (contactInfo.getEmail() == null && contactInfo.getPhone() == null) {
                throw new IllegalArgumentException("Both email and phone are null");
            }
        } catch (Exception e) {
            throw new SessionException();
        }

        // Even the good path ends in an exception, which carries the contact details to the
        // caller.
        throw new CodeRequiredEvent(contactInfo);
    }

    @Override
    public void registerDevice()
            throws PackageManager.NameNotFoundException, SessionException, ServiceException {
        try {
            MetaData metaData = sessionProvider.build();

            Response<Void> response = userApi.registerDevice(HostDeviceRequest.create(
                    false,
                    metaData.appId,
                    metaData.notificationService)).execute();

            if (!response.isSuccessful()) {
                throw new SessionException();
            }
        } catch (UnknownHostException | ConnectException e) {
            throw new ServiceException();
        } catch (IOException e) {
            throw new SessionException();
        }
    }

    @Override
    public void logout() throws SessionException, ServiceException {
        try {
            retrofit2.Call<Void> call = userApi.endSession();
            Response<Void> response = call.execute();
            if (!response.isSuccessful()) {
                throw new SessionException();
            }
        } catch (UnknownHostException | ConnectException e) {
            throw new ServiceException();
        } catch (IOException e) {
            throw new SessionException();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
