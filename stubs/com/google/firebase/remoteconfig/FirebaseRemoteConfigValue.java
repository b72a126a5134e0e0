// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigValue (Firebase Remote Config,
// not served).
package com.google.firebase.remoteconfig;

/**
 * Lacks the library's asByteArray().
 */
public interface FirebaseRemoteConfigValue {
    String asString();

    double asDouble();

    long asLong();

    boolean asBoolean();

    int getSource();
}
