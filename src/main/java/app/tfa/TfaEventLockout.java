/*
 * Field-less TfaEvent subtype, told apart from the others by class alone.
 */
package app.tfa;

public final class TfaEventLockout extends TfaEvent {}
