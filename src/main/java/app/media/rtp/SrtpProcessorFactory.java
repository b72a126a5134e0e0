package app.media.rtp;

/**
 * Has no members; SrtpChannel takes it as a constructor argument.
 */
public final class SrtpProcessorFactory {
}
