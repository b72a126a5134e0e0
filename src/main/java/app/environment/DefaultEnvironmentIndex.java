/*
 * Holds the default environment index as a constant, set to 0 when the class loads.
 */
package app.environment;

public final class DefaultEnvironmentIndex {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }
}
