package com.quarolor.answer.signalling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import app.device.settings.SettingsFragment;
import app.device.settings.SettingsJobTest;
import app.devices.dashboard.Screens;
import com.google.firebase.remoteconfig.RemoteConfigConsole;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.presentation.main.MainActivity;
import com.quarolor.nativestreaming.signalling.webSocket.SignallingConnectionState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubserver.SignallingStub;

/**
 * The new signalling service from the start: its rate published as 1 on the remote config console, the start
 * after login (which fetched and activated it) connects the app's WebSocket client to the stand-in's signalling
 * WebSocket on the process lifecycle's ON_START, the session events reach the client, and logging out closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SignallingJobTest.RateOnApp.class, qualifiers = "w400dp-h2000dp")
public class SignallingJobTest {

    /** The host, with the rate on the console before the phone starts the app. */
    public static class RateOnApp extends HostApp {
        /**
         * The rate is published before super.onCreate, so the app's first config fetch already
         * sees it.
         */
        @Override
        public void onCreate() {
            RemoteConfigConsole.publish("rr_new_signalling_service_rate", "1");
            super.onCreate();
        }
    }

    @After
    public void clearConsole() {
        // The console's published values would otherwise carry into later tests run in the same
        // JVM.
        RemoteConfigConsole.clear();
    }

    @Test
    public void aStartAfterLoginConnectsAndLoggingOutCloses() throws Exception {
        MainActivity main = Screens.start();
        WebSocketClientImpl client = main.webSocketClient;
        // Opened passed through the session events to the client's state handler.
        assertTrue(Screens.await(() -> client.connectionState == SignallingConnectionState.CONNECTED));
        SignallingStub.Connection connection = HostApp.backend.signalling().connections().get(0);
        assertEquals("owner@example.com", connection.account.email);
        // Exactly one observer on the process lifecycle is expected while the client is connected.
        assertEquals(1, ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).getObserverCount());

        SettingsFragment settings = SettingsJobTest.open(main);
        Screens.clickText(settings.getView(), "Log out");
        assertTrue(Screens.await(() -> Screens.dialogTexts(settings).contains("Log out of this app?")));
        Screens.choose(settings, "Log out");
        assertTrue(Screens.await(() -> HostApp.backend.signalling().connections().isEmpty()));
        assertNull(client.webSocket);
        // The observer count returns to zero after logout.
        assertEquals(0, ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).getObserverCount());
    }
}
