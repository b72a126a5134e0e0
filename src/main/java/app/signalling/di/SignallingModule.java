/*
 * Empty module object; the signalling providers only check that it is non-null.
 */
package app.signalling.di;

public final class SignallingModule {
}
