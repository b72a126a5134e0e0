package app.telemetry;

import android.telephony.TelephonyManager;

import app.analytics.sink.AnalyticsEventLogger;
import app.config.RemoteConfigFlags;

import com.quarolor.answer.utils.ConnectivityMonitor;

import i0.q.c.j;

public final class NetworkContext implements AnalyticsEventLogger.LogAdapter {
    public final ConnectivityMonitor connectivityMonitor;
    public final RemoteConfigFlags abManager;
    public final TelephonyManager telephonyManager;

    /**
     * Only connectivityMonitor and abManager go through j.e. telephonyManager is stored as
     * received, so code reading it should not assume it is set.
     */
    public NetworkContext(ConnectivityMonitor connectivityMonitor, TelephonyManager telephonyManager, RemoteConfigFlags abManager) {
        j.e(connectivityMonitor, "connectivityMonitor");
        j.e(abManager, "abManager");
        this.connectivityMonitor = connectivityMonitor;
        this.telephonyManager = telephonyManager;
        this.abManager = abManager;
    }
}
