/*
 * Lists the three targets WelcomeFragment forwards to its Navigator.
 */
package com.quarolor.answer.auth.welcome;

public enum WelcomeDestination {
    Login,
    MainApp,
    DebugDialog
}
