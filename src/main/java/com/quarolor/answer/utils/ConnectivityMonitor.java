/*
 * Tracks whether a network is available and which transports it uses, by registering an Android
 * network callback as soon as it is constructed. The callback publishes availability into a
 * replaying Rx subject and rebuilds the transport list on capability updates, and
 * isNetworkAvailable reads the latest published value synchronously. Until the first callback
 * arrives, availability reads as false.
 */
package com.quarolor.answer.utils;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ConnectivityMonitor {

    /**
     * Serialized so onNext calls from the callback thread cannot overlap; being a BehaviorSubject,
     * it replays the latest value to each new subscriber.
     */
    public final Subject<Boolean> networkAvailable;

    public final ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Rebuilt on each capability change and left untouched on loss, so after onLost it still lists
     * the last network's transports.
     */
    public final List<NetworkTransport> transports;
    public enum NetworkTransport {
        CELLULAR, WIFI, VPN;
    }


    public ConnectivityMonitor( ConnectivityManager connectivityManager, NetworkRequest basicNetworkRequest) {
        Intrinsics.checkNotNullParameter(connectivityManager, "connectivityManager");
        Intrinsics.checkNotNullParameter(basicNetworkRequest, "basicNetworkRequest");
        Subject<Boolean> v = BehaviorSubject.createDefault(Boolean.FALSE).toSerialized();
        Intrinsics.checkNotNullExpressionValue(v, "BehaviorSubject.createDe…ult(false).toSerialized()");
        this.networkAvailable = v;
        this.transports = (List)  new ArrayList();
        this.networkCallback = new ConnectivityManager.NetworkCallback() {

            @Override
            public void onAvailable(Network network) {
                Intrinsics.checkNotNullParameter(network, "network");
                ConnectivityMonitor.this.networkAvailable.onNext(true);
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                Intrinsics.checkNotNullParameter(network, "network");
                Intrinsics.checkNotNullParameter(networkCapabilities, "networkCapabilities");
                // Clearing first drops transports the network no longer has; a network with
                // several transports, such as Wi-Fi under a VPN, yields several entries in this
                // order.
                ConnectivityMonitor.this.transports.clear();
                if (networkCapabilities.hasTransport(0)) {
                    ConnectivityMonitor.this.transports.add(NetworkTransport.CELLULAR);
                }
                if (networkCapabilities.hasTransport(1)) {
                    ConnectivityMonitor.this.transports.add(NetworkTransport.WIFI);
                }
                if (networkCapabilities.hasTransport(4)) {
                    ConnectivityMonitor.this.transports.add(NetworkTransport.VPN);
                }
            }

            @Override
            public void onLost(Network network) {
                Intrinsics.checkNotNullParameter(network, "network");
                ConnectivityMonitor.this.networkAvailable.onNext(false);
            }
        };


        // From API 24 the callback follows the system default network; older releases match
        // whatever networks the supplied request describes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(this.networkCallback);
        } else {
            connectivityManager.registerNetworkCallback(basicNetworkRequest, this.networkCallback);
        }
    }



    public final boolean isNetworkAvailable() {
        Subject<Boolean> networkAvailableSubject = this.networkAvailable;
        Boolean bool =  (true);
        Objects.requireNonNull(networkAvailableSubject);
        // Because the subject starts with a value, this returns the latest one without waiting;
        // the true fallback applies only if the stream completes without emitting.
        Boolean valueOf = networkAvailableSubject.blockingFirst(bool);
        Intrinsics.checkNotNullExpressionValue(valueOf, "networkAvailableSubject.…gMostRecent(true).first()");
        return ( valueOf);
    }




}
