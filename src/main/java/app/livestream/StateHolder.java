/*
 * Holds one mutable MediaState reference, which stays null until something assigns it.
 */
package app.livestream;

public final class StateHolder {
    public MediaState state;
}
