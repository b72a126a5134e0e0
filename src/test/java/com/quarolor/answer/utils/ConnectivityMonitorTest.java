/*
 * Checks ConnectivityMonitor against Robolectric's ConnectivityManager shadow: no network at
 * first, then available with WIFI and VPN transports once a network with those capabilities
 * appears, then unavailable again after it is lost. The test fires the callbacks itself on every
 * callback the shadow holds, since more than one monitor registered one.
 */
package com.quarolor.answer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Connectivity: the default-network callback drives networkAvailable and the transport list the analytics report. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityMonitorTest {

    @Test
    public void theDefaultNetworkComesAndGoes() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The callbacks fired below include the one this monitor registers with the manager.
        ConnectivityMonitor monitor = new ConnectivityMonitor(manager, new NetworkRequest.Builder().build());
        assertFalse(monitor.isNetworkAvailable());

        // A Network with id 7; the id only has to be the same in every callback call.
        Network network = ShadowNetwork.newInstance(7);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN);

        // The app's own monitor (App's graph) registered a callback too: every one hears the network.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            // onAvailable comes before onCapabilitiesChanged, the order in which the system
            // reports a new network.
            callback.onAvailable(network);
            callback.onCapabilitiesChanged(network, capabilities);
        }
        assertTrue(monitor.isNetworkAvailable());
        // The transport list must equal WIFI then VPN, in that order.
        assertEquals(Arrays.asList(ConnectivityMonitor.NetworkTransport.WIFI, ConnectivityMonitor.NetworkTransport.VPN), monitor.transports);

        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            // Losing the same network must clear availability again.
            callback.onLost(network);
        }
        assertFalse(monitor.isNetworkAvailable());
    }
}
