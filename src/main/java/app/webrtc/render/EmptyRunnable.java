/*
 * Shared Runnable whose run does nothing, for places that need a no-op callback.
 */
package app.webrtc.render;

public final class EmptyRunnable implements Runnable {
    public static final EmptyRunnable INSTANCE = new EmptyRunnable();

    @Override
    public final void run() {
    }
}
