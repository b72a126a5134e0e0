/*
 * Checks EnvironmentConfigProvider against the selected_env preferences read through
 * SelectedEnvStore. With nothing stored it gives the first registered environment. A blank
 * auth_url is ignored; es_base_url replaces the base of the host, clients API, inflight calls and
 * both event-sink URLs; a non-blank auth_url is used exactly as stored. Each environment() call
 * builds a new provider and store, so it reads the preferences as last committed.
 */
package app.di2;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import app.environment.Environment;
import app.environment.EnvironmentRegistry;
import app.environment.SelectedEnvStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Environment choice: the selected_env preferences pick the environment and override its auth URL, and a custom base its host, API and log URLs. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentConfigProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Environment environment() {
        return (Environment) new EnvironmentConfigProvider(null, () -> new SelectedEnvStore(context)).get();
    }

    @Test
    public void productionUnlessTheStoredSettingsOverrideIt() {
        // The first entry of the registry is the expected default.
        Environment production = EnvironmentRegistry.environments.get(0);
        assertEquals(production, environment());

        SharedPreferences preferences = context.getSharedPreferences("selected_env", Context.MODE_PRIVATE);
        // An auth URL of only spaces, committed synchronously so the next read sees it.
        preferences.edit().putString("auth_url", "  ").putString("es_base_url", "http://127.0.0.1:8080").commit();
        Environment elsewhere = environment();
        assertEquals("a blank auth URL is ignored", production.authApiUrl, elsewhere.authApiUrl);
        assertEquals("http://127.0.0.1:8080/event-sink/v1/time", elsewhere.timingLogUrl);
        assertEquals("http://127.0.0.1:8080/event-sink/v1/android/logs", elsewhere.remoteLogUrl);
        // The base URL keeps the stored value as is, with no trailing slash added, while the API
        // URLs end in a slash.
        assertEquals("http://127.0.0.1:8080", elsewhere.baseUrl);
        assertEquals("http://127.0.0.1:8080/clients_api/", elsewhere.clientsApiUrl);
        assertEquals("http://127.0.0.1:8080/inflight_calls/v1/", elsewhere.inflightCallsApiUrl);

        preferences.edit().putString("auth_url", "http://127.0.0.1:8080/").commit();
        // A non-blank auth URL is taken unchanged, trailing slash included.
        assertEquals("http://127.0.0.1:8080/", environment().authApiUrl);
    }
}
