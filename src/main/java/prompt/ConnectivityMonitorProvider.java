/*
 * Builds a ConnectivityMonitor from a ConnectivityManager and a NetworkRequest, each taken from
 * its own provider when get is called.
 */
package prompt;

import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import com.quarolor.answer.utils.ConnectivityMonitor;

import javax.inject.Provider;

public final class ConnectivityMonitorProvider implements Provider
{

    public final Provider<ConnectivityManager> managerProvider;
    public final Provider<NetworkRequest> requestProvider;

    public ConnectivityMonitorProvider(Provider<ConnectivityManager> managerProvider, Provider<NetworkRequest> requestProvider) {
        this.managerProvider = managerProvider;
        this.requestProvider = requestProvider;
    }

    @Override
    public Object get() {
        // Each call builds a new monitor and pulls fresh values from both providers.
        return new ConnectivityMonitor(this.managerProvider.get(), this.requestProvider.get());
    }
}
