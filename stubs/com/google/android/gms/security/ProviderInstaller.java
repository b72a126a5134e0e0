// Stand-in for com.google.android.gms.security.ProviderInstaller (Google Play services
// "play-services-basement"), which no registry reachable here serves. On this machine there is no
// Play services provider to install, so installIfNeeded has nothing to do and returns.
package com.google.android.gms.security;

import android.content.Context;

public class ProviderInstaller {
    public static void installIfNeeded(Context context) {
        if (context == null) {
            throw new NullPointerException("Context must not be null");
        }
    }
}
