/*
 * Empty checked exception type with no fields or extra constructors.
 */
package app.auth;

public final class AuthException extends Exception {
}
