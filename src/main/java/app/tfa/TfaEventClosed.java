/*
 * TfaEvent subtype with no fields; only its class distinguishes it.
 */
package app.tfa;

public final class TfaEventClosed extends TfaEvent {}
