/*
 * Empty class whose instances the providers in this package store.
 */
package app.di;

public final class DependencyModule {
}
