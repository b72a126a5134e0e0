/*
 * Assembles the OkHttp client builder used for the app's REST traffic from injected parts. get
 * pulls each dependency from its Provider, null-checks it, adds six application interceptors in a
 * fixed order, then installs the certificate pinner and the token refresh authenticator. Both the
 * extra interceptor and the CertificatePinner come from one CertificatePinning object, so the two
 * stay paired. Each call to get asks every Provider again and starts a new Builder.
 */
package app.inject.platform;

import app.auth.interceptors.AuthInterceptor;
import app.auth.interceptors.DeviceHeadersInterceptor;
import app.auth.interceptors.HeaderInterceptor;
import app.auth.interceptors.TokenRefreshAuthenticator;
import app.security.device.CertificatePinning;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import java.util.Objects;

import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientBuilderProvider implements javax.inject.Provider {
  public final NetworkModule module;
  public final javax.inject.Provider<CertificatePinning> peerCertVerifierProvider;
  public final javax.inject.Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;
  public final javax.inject.Provider<DeviceHeadersInterceptor> localInfoInterceptorProvider;
  public final javax.inject.Provider<AuthInterceptor> authInterceptorProvider;
  public final javax.inject.Provider<TokenRefreshAuthenticator> refreshAuthenticatorProvider;
  public final javax.inject.Provider<HeaderInterceptor> capiVersionInterceptorProvider;
  public final javax.inject.Provider<HeaderInterceptor> contentTypeInterceptorProvider;

  public OkHttpClientBuilderProvider(NetworkModule module,
      javax.inject.Provider<CertificatePinning> peerCertVerifierProvider,
      javax.inject.Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      javax.inject.Provider<DeviceHeadersInterceptor> localInfoInterceptorProvider,
      javax.inject.Provider<AuthInterceptor> authInterceptorProvider,
      javax.inject.Provider<TokenRefreshAuthenticator> refreshAuthenticatorProvider,
      javax.inject.Provider<HeaderInterceptor> capiVersionInterceptorProvider,
      javax.inject.Provider<HeaderInterceptor> contentTypeInterceptorProvider) {
    this.module = module;
    this.peerCertVerifierProvider = peerCertVerifierProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.localInfoInterceptorProvider = localInfoInterceptorProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.refreshAuthenticatorProvider = refreshAuthenticatorProvider;
    this.capiVersionInterceptorProvider = capiVersionInterceptorProvider;
    this.contentTypeInterceptorProvider = contentTypeInterceptorProvider;
  }

  @Override
  public Object get() {
    NetworkModule module = this.module;
    CertificatePinning peerCertVerify = peerCertVerifierProvider.get();
    HttpLoggingInterceptor httpLoggingInterceptor = httpLoggingInterceptorProvider.get();
    DeviceHeadersInterceptor localInfoInterceptor = localInfoInterceptorProvider.get();
    AuthInterceptor authInterceptor = authInterceptorProvider.get();
    TokenRefreshAuthenticator refreshAuthenticator = refreshAuthenticatorProvider.get();
    HeaderInterceptor capiVersionInterceptor = capiVersionInterceptorProvider.get();
    HeaderInterceptor contentTypeInterceptor = contentTypeInterceptorProvider.get();
    // Each Intrinsics check throws a NullPointerException naming the parameter when a Provider
    // yields null, so a missing binding fails here rather than during a request.
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(peerCertVerify, "peerCertVerify");
    Intrinsics.checkNotNullParameter(httpLoggingInterceptor, "httpLoggingInterceptor");
    Intrinsics.checkNotNullParameter(localInfoInterceptor, "localInfoInterceptor");
    Intrinsics.checkNotNullParameter(authInterceptor, "authInterceptor");
    Intrinsics.checkNotNullParameter(refreshAuthenticator, "refreshAuthenticator");
    Intrinsics.checkNotNullParameter(capiVersionInterceptor, "capiVersionInterceptor");
    Intrinsics.checkNotNullParameter(contentTypeInterceptor, "contentTypeInterceptor");
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    // OkHttp runs application interceptors in the order they are added. The version and content
    // type headers are therefore already set when the logging interceptor sees the request, while
    // headers added by the device and auth interceptors come after it and do not appear in its
    // log.
    builder.addInterceptor(capiVersionInterceptor);
    builder.addInterceptor(contentTypeInterceptor);
    builder.addInterceptor(httpLoggingInterceptor);
    builder.addInterceptor(localInfoInterceptor);
    builder.addInterceptor(authInterceptor);
    // The interceptor held by CertificatePinning is added last, so it sees the request after every
    // header interceptor above has run.
    builder.addInterceptor(peerCertVerify.client);
    builder.certificatePinner(peerCertVerify.certificatePinner);
    // OkHttp consults the authenticator on a 401 response; it returns either a new request to
    // retry or null to give up.
    builder.authenticator(refreshAuthenticator);
    Intrinsics.checkNotNullExpressionValue(builder, "OkHttpClient.Builder()\n \u2026tor(refreshAuthenticator)");
    // receiver check of an inlined extension; nothing else of it runs here
    Intrinsics.checkNotNullParameter(builder, "$this$disableHostnameVerificationOnDebug");
    // The Builder is returned unbuilt, so whoever receives it must call build() and may still
    // change settings first.
    return builder;
  }
}
