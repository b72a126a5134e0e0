/*
 * Exercises the DeviceManager that the app's device list already holds, through
 * LiveViewActionsManager and the live view's Rx functions. States published on the siren and
 * lights subjects are collected in order. The stub's per-device state is read back to confirm each
 * request's effect. A fresh actions manager is built per test with the system clock and pointed at
 * a device through its deviceId field.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.devices.dashboard.DevicesFragment;
import app.devices.dashboard.Screens;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.device.LiveViewActionsManager;
import com.quarolor.answer.presentation.main.MainActivity;
import io.reactivex.Completable;
import java.time.Clock;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubserver.StubState;

/**
 * The device repository as the live view uses it (the app's own DeviceManager, reached through the device list):
 * siren and lights toggles with their pending state, and one device refreshed. The live view screen itself is liveui's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w400dp-h2000dp")
public class SirenAndLightsJobTest {

    @Test
    public void theSirenAndTheLightsGoOnThenOffWithAPendingStateFirst() throws Exception {
        MainActivity activity = Screens.start();
        // This manager uses the app's configured backend client, and the on-screen list watches
        // the same repository.
        DeviceManager devices = Screens.fragment(activity, DevicesFragment.class).getViewModel().deviceManager;
        StubState.Device driveway = HostApp.backend.state().devices.get(2001L);
        // refreshDeviceState and the toggles take no device argument, so deviceId has to be set
        // before they run.
        LiveViewActionsManager actions = new LiveViewActionsManager(devices, Clock.systemUTC());
        actions.deviceId = 2001L;
        // One list for both subjects, so the final assertion checks siren and lights states in
        // their combined order.
        List<Object> states = new ArrayList<>();
        actions.sirenStateSubject.subscribe(states::add);
        actions.lightsStateSubject.subscribe(states::add);

        // With the siren off at the stub, this call turns it on.
        actions.refreshDeviceState();
        // Waiting for sirenUpdating to clear keeps the next toggle from overlapping the first
        // request.
        assertTrue(Screens.await(() -> Screens.served("PUT /doorbots/2001/siren_on") == 1 && !actions.sirenUpdating));
        // The stub records the siren as sounding until a time in the future.
        assertTrue(driveway.sirenUntilMs > System.currentTimeMillis());
        // Within 10 s the local change decides: the next toggle turns it off.
        actions.refreshDeviceState();
        assertTrue(Screens.await(() -> Screens.served("PUT /doorbots/2001/siren_off") == 1 && !actions.sirenUpdating));
        // Turning it off resets the stub's end time to zero.
        assertEquals(0, driveway.sirenUntilMs);

        ((Completable) new LightsToggleFunction<>(actions, 2001L).apply(Boolean.FALSE)).blockingAwait();
        assertTrue(driveway.lightOn);
        assertEquals(1, Screens.served("PUT /doorbots/2001/floodlight_light_on"));
        // A fixed 200 ms wait, since the condition is never true, lets late subject emissions land
        // before the list is compared.
        Screens.await(() -> false, 200);
        // Siren pending, on (the wired Driveway's lights are disabled while its siren sounds), pending, off; lights pending, on.
        assertEquals("[ON_PENDING, ON, ON_DISABLED, OFF_PENDING, OFF, ON_PENDING, ON]", states.toString());
    }

    @Test
    public void oneDeviceIsRefreshedFromTheBackend() throws Exception {
        MainActivity activity = Screens.start();
        DeviceManager devices = Screens.fragment(activity, DevicesFragment.class).getViewModel().deviceManager;
        // Only the stub changes here, so a new description can come only from refreshing.
        HostApp.backend.state().devices.get(1001L).description = "Main Door";
        // A single GET must refresh the device, and getDevice then returns the new description.
        devices.refreshDevice(1001L).blockingAwait();
        assertEquals(1, Screens.served("GET /ring_devices/1001"));
        assertEquals("Main Door", devices.getDevice(1001L).blockingGet().getDescription());
        // The list on screen follows the repository.
        assertTrue(Screens.await(() -> Screens.texts(Screens.list(activity)).contains("Main Door")));
    }

    @Test
    public void whileTheLiveViewIsOpenTheDeviceIsPolledEveryFiveSecondsAndItsStatePublished() throws Exception {
        MainActivity activity = Screens.start();
        DeviceManager devices = Screens.fragment(activity, DevicesFragment.class).getViewModel().deviceManager;
        LiveViewActionsManager actions = new LiveViewActionsManager(devices, Clock.systemUTC());
        actions.deviceId = 2001L;
        List<Object> lights = new ArrayList<>();
        actions.lightsStateSubject.subscribe(lights::add);
        // As the live view joins them: the polled device's updates go to DeviceStateUpdater.
        io.reactivex.disposables.Disposable observing = ((io.reactivex.Observable<Object>) devices.getDevices()
                .filter(new HasDeviceIdPredicate<>(2001L)).map(new DeviceByIdFinder<>(2001L))).subscribe(new DeviceStateUpdater<>(actions));
        // TRUE starts polling. The Completable keeps polling until it is disposed.
        io.reactivex.disposables.Disposable polling = ((Completable) new DevicePollingMapper<>(actions, 2001L).apply(Boolean.TRUE)).subscribe();
        // The first fetch comes soon after subscribing, and its time is the baseline for the
        // interval.
        assertTrue(Screens.await(() -> Screens.served("GET /ring_devices/2001") == 1));
        long first = System.currentTimeMillis();
        // Someone turns the Driveway's light on elsewhere; the next poll shows it.
        HostApp.backend.state().devices.get(2001L).lightOn = true;
        // Waits up to 7 s for the second fetch. The check below shows it came more than 4 s after
        // the first, which fits the five-second period.
        assertTrue(Screens.await(() -> Screens.served("GET /ring_devices/2001") == 2, 7000));
        assertTrue(System.currentTimeMillis() - first > 4000);
        // Only the last state counts; earlier ones may come from the first poll, when the light
        // was still off.
        assertTrue(lights.toString(), Screens.await(() -> !lights.isEmpty() && lights.get(lights.size() - 1) == LiveViewActionsManager.LightsState.ON));
        // Disposing both stops polling and updates so they do not run on into later tests in the
        // same JVM.
        polling.dispose();
        observing.dispose();
    }
}
