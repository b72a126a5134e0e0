package com.quarolor.answer.domain.welcome;

/**
 * Possible outcomes of the welcome status check.
 */
public enum WelcomeStatusUseCase$Result {
    WELCOME, LOGIN, DASHBOARD
}
