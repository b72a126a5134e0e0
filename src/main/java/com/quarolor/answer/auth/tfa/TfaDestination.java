/*
 * Lists the two values a TfaDestination can take: Dashboard and Login.
 */
package com.quarolor.answer.auth.tfa;

public enum TfaDestination {
    Dashboard,
    Login
}
