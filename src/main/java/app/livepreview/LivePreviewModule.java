/*
 * Empty marker type passed to the live preview factories.
 */
package app.livepreview;

public final class LivePreviewModule {}
