/*
 * Gathers a connectivity monitor, a telephony manager and remote-config flags for an analytics log
 * adapter. Only telephonyManager skips the null check, so it may be null and users of this object
 * must allow for that.
 */
package app.telemetry;

import android.telephony.TelephonyManager;

import app.analytics.sink.AnalyticsEventLogger;
import app.config.RemoteConfigFlags;

import com.quarolor.answer.utils.ConnectivityMonitor;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkContext implements AnalyticsEventLogger.LogAdapter {
    public final ConnectivityMonitor connectivityMonitor;
    public final RemoteConfigFlags abManager;
    public final TelephonyManager telephonyManager;

    public NetworkContext(ConnectivityMonitor connectivityMonitor, TelephonyManager telephonyManager, RemoteConfigFlags abManager) {
        Intrinsics.checkNotNullParameter(connectivityMonitor, "connectivityMonitor");
        Intrinsics.checkNotNullParameter(abManager, "abManager");
        this.connectivityMonitor = connectivityMonitor;
        this.telephonyManager = telephonyManager;
        this.abManager = abManager;
    }
}
