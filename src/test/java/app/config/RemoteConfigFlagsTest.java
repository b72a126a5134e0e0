/*
 * Checks that flags built from Firebase Remote Config stay off at zero rates and follow their
 * rates once non-zero defaults are set. RemoteConfigProvider supplies the config, and each
 * RemoteConfigFlags instance built from the session manager and that config is read right away.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.app.App;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Remote config flags as the app builds them (RemoteConfigProvider): every rate defaults to 0.0, so a flag is off
 * until a rate arrives; a flag is a draw below its rate, made once per flag holder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class RemoteConfigFlagsTest {

    @Test
    public void aFlagIsADrawBelowItsRate() {
        // The provider's get puts the app's defaults on the config, which is also how the last
        // line restores them.
        FirebaseRemoteConfig config = (FirebaseRemoteConfig) new RemoteConfigProvider(new ConfigModuleMarker()).get();
        assertEquals(0.0, config.getDouble("rr_new_signalling_service_rate"), 0);
        assertEquals(0.0, config.getDouble("rr_snapshot_request_rate"), 0);
        // Twenty fresh holders, all off, show that a 0.0 rate never yields true, not that it
        // merely failed to.
        for (int i = 0; i < 20; i++) {
            RemoteConfigFlags flags = new RemoteConfigFlags(App.instance.sessionManager, config);
            assertFalse((Boolean) flags.newSignallingServiceRate.getValue());
            assertFalse((Boolean) flags.snapshotRequestRate.getValue());
            assertFalse(flags.isEnabled());
        }
        Map<String, Object> rates = new HashMap<>();
        // Rates are given as strings; getDouble parses the stored value.
        rates.put("rr_new_signalling_service_rate", "1.0");
        rates.put("rr_snapshot_request_rate", "0.5");
        config.setDefaultsAsync(rates);
        int on = 0;
        for (int i = 0; i < 400; i++) {
            RemoteConfigFlags flags = new RemoteConfigFlags(App.instance.sessionManager, config);
            // A 1.0 rate must be true on every draw.
            assertTrue((Boolean) flags.newSignallingServiceRate.getValue());
            on += (Boolean) flags.snapshotRequestRate.getValue() ? 1 : 0;
        }
        // About half of 400 draws fall below 0.5.
        assertTrue(String.valueOf(on), on > 140 && on < 260);
        // Back to the app's defaults for whatever runs next in this JVM.
        new RemoteConfigProvider(new ConfigModuleMarker()).get();
    }
}
