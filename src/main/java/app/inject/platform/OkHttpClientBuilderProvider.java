package app.inject.platform;

import app.auth.interceptors.AuthInterceptor;
import app.auth.interceptors.DeviceHeadersInterceptor;
import app.auth.interceptors.HeaderInterceptor;
import app.auth.interceptors.TokenRefreshAuthenticator;
import app.security.device.CertificatePinning;

import i0.q.c.j;

import j0.z;

import java.util.Objects;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Supplies a shared base z.b builder for the app's main HTTP client. Each get() makes and returns
 * a fresh builder, so callers can add to it without affecting one another.
 */
public final class OkHttpClientBuilderProvider implements h0.a.a {
  public final NetworkModule module;
  public final h0.a.a<CertificatePinning> peerCertVerifierProvider;
  public final h0.a.a<HttpLoggingInterceptor> httpLoggingInterceptorProvider;
  public final h0.a.a<DeviceHeadersInterceptor> localInfoInterceptorProvider;
  public final h0.a.a<AuthInterceptor> authInterceptorProvider;
  public final h0.a.a<TokenRefreshAuthenticator> refreshAuthenticatorProvider;
  public final h0.a.a<HeaderInterceptor> capiVersionInterceptorProvider;
  public final h0.a.a<HeaderInterceptor> contentTypeInterceptorProvider;

  public OkHttpClientBuilderProvider(NetworkModule module,
      h0.a.a<CertificatePinning> peerCertVerifierProvider,
      h0.a.a<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      h0.a.a<DeviceHeadersInterceptor> localInfoInterceptorProvider,
      h0.a.a<AuthInterceptor> authInterceptorProvider,
      h0.a.a<TokenRefreshAuthenticator> refreshAuthenticatorProvider,
      h0.a.a<HeaderInterceptor> capiVersionInterceptorProvider,
      h0.a.a<HeaderInterceptor> contentTypeInterceptorProvider) {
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
    // All providers are read before any check runs, so every dependency is created even when a
    // later check fails.
    CertificatePinning peerCertVerify = peerCertVerifierProvider.get();
    HttpLoggingInterceptor httpLoggingInterceptor = httpLoggingInterceptorProvider.get();
    DeviceHeadersInterceptor localInfoInterceptor = localInfoInterceptorProvider.get();
    AuthInterceptor authInterceptor = authInterceptorProvider.get();
    TokenRefreshAuthenticator refreshAuthenticator = refreshAuthenticatorProvider.get();
    HeaderInterceptor capiVersionInterceptor = capiVersionInterceptorProvider.get();
    HeaderInterceptor contentTypeInterceptor = contentTypeInterceptorProvider.get();
    // module is not used otherwise, but a null module still stops construction here.
    Objects.requireNonNull(module);
    j.e(peerCertVerify, "peerCertVerify");
    j.e(httpLoggingInterceptor, "httpLoggingInterceptor");
    j.e(localInfoInterceptor, "localInfoInterceptor");
    j.e(authInterceptor, "authInterceptor");
    j.e(refreshAuthenticator, "refreshAuthenticator");
    j.e(capiVersionInterceptor, "capiVersionInterceptor");
    j.e(contentTypeInterceptor, "contentTypeInterceptor");
    z.b builder = new z.b();
    // Objects go into the builder in exactly this order, with the two header interceptors first
    // and authInterceptor last. Reordering these calls changes the order the builder holds them
    // in.
    builder.a(capiVersionInterceptor);
    builder.a(contentTypeInterceptor);
    builder.a(httpLoggingInterceptor);
    builder.a(localInfoInterceptor);
    builder.a(authInterceptor);
    // peerCertVerify contributes two parts, its interceptor and its certificatePinner. Both come
    // from the same instance, so they stay paired.
    builder.a(peerCertVerify.interceptor);
    builder.c(peerCertVerify.certificatePinner);
    builder.b(refreshAuthenticator);
    j.d(builder, "OkHttpClient.Builder()\n \u2026tor(refreshAuthenticator)");
    // receiver check of an inlined extension; nothing else of it runs here
    j.e(builder, "$this$disableHostnameVerificationOnDebug");
    // The unbuilt builder is returned. Callers must turn it into a client themselves.
    return builder;
  }
}
