/*
 * Empty marker type passed to the platform network factories.
 */
package app.inject.platform;

public final class NetworkModule {}
