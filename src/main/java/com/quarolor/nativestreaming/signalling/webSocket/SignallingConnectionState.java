/*
 * Three connection states, CONNECTED, CONNECTING and DISCONNECTED, carrying no data.
 */
package com.quarolor.nativestreaming.signalling.webSocket;

public enum SignallingConnectionState {
    CONNECTED,
    CONNECTING,
    DISCONNECTED
}
