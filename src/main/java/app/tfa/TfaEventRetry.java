/*
 * Stateless TfaEvent subtype, recognised solely by its concrete class.
 */
package app.tfa;

public final class TfaEventRetry extends TfaEvent {}
