/*
 * TfaEvent subtype without state; handlers identify it by its type.
 */
package app.tfa;

public final class TfaEventPrompted extends TfaEvent {}
