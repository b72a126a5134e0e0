/*
 * Empty class with no state; AuthParamsProvider only checks that it is non-null.
 */
package app.auth;

public final class AuthParams {
}
