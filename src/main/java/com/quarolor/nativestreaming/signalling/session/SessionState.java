/*
 * Four session states, INITIAL, PENDING, ESTABLISHED and CLOSED, with no attached data.
 */
package com.quarolor.nativestreaming.signalling.session;

public enum SessionState {
    INITIAL,
    PENDING,
    ESTABLISHED,
    CLOSED
}
