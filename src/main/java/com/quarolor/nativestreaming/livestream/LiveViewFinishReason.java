package com.quarolor.nativestreaming.livestream;

/**
 * Why a live view ended. The order is fixed: LiveViewSession.finish maps the ordinals to analytics values.
 */
public enum LiveViewFinishReason {
    HangupButtonPressed,
    AppWentToBackground,
    TerminalError,
    NeverPickedUp,
    SwitchedToAnotherDevice,
    NavigatedToPreviousScreen
}
