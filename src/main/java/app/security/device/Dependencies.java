/*
 * Empty module type; HolderProvider requires a non-null instance of it.
 */
package app.security.device;

public final class Dependencies {}
