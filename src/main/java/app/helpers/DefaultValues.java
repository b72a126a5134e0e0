/*
 * Holds a single int constant, zero, set in a static initializer.
 */
package app.helpers;

public final class DefaultValues {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
