/*
 * Common base type for the two-factor events, itself a SessionException.
 */
package app.tfa;

import app.session.SessionException;

public class TfaEvent extends SessionException {}
