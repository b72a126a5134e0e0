/*
 * Declares nothing but the nested Result enum of three outcomes.
 */
package com.quarolor.answer.domain.welcome;

public final class WelcomeStatusUseCase {
    /**
     * Possible outcomes of the welcome status check.
     */
    public enum Result {
        WELCOME, LOGIN, DASHBOARD
    }
}
