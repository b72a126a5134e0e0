/*
 * Carries no state or methods; the providers here only store a reference to it.
 */
package app.di2;

public final class AppModule {
}
