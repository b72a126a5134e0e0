package app.di2;

import app.environment.Environment;
import app.environment.EnvironmentRegistry;
import app.environment.SelectedEnvStore;
import kotlin.text.StringsKt;

import javax.inject.Provider;

public final class EnvironmentConfigProvider implements Provider {
  public final AppModule module;
  public final Provider<SelectedEnvStore> envProvider;

  public EnvironmentConfigProvider(AppModule module, Provider<SelectedEnvStore> envProvider) {
    this.module = module;
    this.envProvider = envProvider;
  }

  @Override
  public Object get() {
    SelectedEnvStore store = envProvider.get();
    // With no stored "code", the environment registered under 0 is used.
    Environment environment = EnvironmentRegistry.environments.get(store.preferences.getInt("code", 0));
    // a stored non-blank auth URL overrides the environment's one
    String customAuthUrl = null;
    String storedAuthUrl = store.preferences.getString("auth_url", null);
    if (storedAuthUrl != null && !StringsKt.isBlank(storedAuthUrl)) {
      customAuthUrl = storedAuthUrl;
    }
    String authApiUrl = customAuthUrl == null ? environment.authApiUrl : customAuthUrl;
    // A custom base B replaces both log URLs: B + "/event-sink/v1/time" and B +
    // "/event-sink/v1/android/logs". Unlike the auth URL, only null is checked here, not blank.
    String customBaseUrl = store.getOverrideBaseUrl();
    String timingLogUrl;
    if (customBaseUrl != null) {
      timingLogUrl = customBaseUrl + "/event-sink/v1/time";
    } else {
      timingLogUrl = environment.timingLogUrl;
    }
    String customLogBaseUrl = store.getOverrideBaseUrl();
    String remoteLogUrl;
    if (customLogBaseUrl != null) {
      remoteLogUrl = customLogBaseUrl + "/event-sink/v1/android/logs";
    } else {
      remoteLogUrl = environment.remoteLogUrl;
    }
    // The custom base B is also the host, and serves the clients API (B + "/clients_api/") and the
    // inflight calls API (B + "/inflight_calls/v1/").
    String baseUrl = customBaseUrl != null ? customBaseUrl : environment.baseUrl;
    String clientsApiUrl = customBaseUrl != null ? customBaseUrl + "/clients_api/" : environment.clientsApiUrl;
    String inflightCallsApiUrl = customBaseUrl != null ? customBaseUrl + "/inflight_calls/v1/" : environment.inflightCallsApiUrl;
    // All other fields are copied unchanged from the selected environment; only the six URLs may
    // differ.
    return new Environment(environment.name, environment.number, environment.domain, baseUrl,
        clientsApiUrl, authApiUrl, inflightCallsApiUrl, timingLogUrl, remoteLogUrl,
        environment.captchaUrl, environment.pins);
  }
}
