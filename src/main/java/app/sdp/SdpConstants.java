package app.sdp;

/**
 * Declares no members and has only the default constructor.
 */
public final class SdpConstants {
}
