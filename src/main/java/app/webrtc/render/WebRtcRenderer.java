/*
 * Renders WebRTC video into a TextureView through an EglRenderer running on its own handler
 * thread. The constructor initializes that renderer against the session's shared EGL context.
 * attachSurface feeds the first video track of each remote stream into it and ties its EGL surface
 * to the TextureView's surface lifecycle. release disposes the stream subscription and shuts the
 * render thread down, blocking until its release task has run. Every access to renderThreadHandler
 * in this class happens under handlerLock.
 */
package app.webrtc.render;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.TextureView;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.webrtc.EglBase;
import org.webrtc.EglRenderer;
import org.webrtc.GlRectDrawer;

import org.webrtc.MediaStream;
import org.webrtc.VideoTrack;

public final class WebRtcRenderer {
    public final EglRenderer eglRenderer;
    public Disposable renderDisposable;
    public final WebRtcMediaSession session;
    public final TextureView textureView;

    public WebRtcRenderer(WebRtcMediaSession mediaSession, TextureView textureView) {
        this.session = mediaSession;
        this.textureView = textureView;
        new Handler(Looper.getMainLooper());
        EglRenderer renderer = new EglRenderer("WebRtcRenderer");
        EglBase.Context sharedContext = mediaSession.eglContext;
        int[] configAttributes = EglBase.CONFIG_PLAIN;
        GlRectDrawer drawer = new GlRectDrawer();
        // Initialization is refused if the renderer already has a handler; the render thread, EGL
        // setup and first surface-creation post all happen under handlerLock.
        synchronized (renderer.handlerLock) {
            if (renderer.renderThreadHandler != null) {
                throw new IllegalStateException(renderer.name + "Already initialized");
            }
            renderer.logD("Initializing EglRenderer");
            renderer.drawer = drawer;
            HandlerThread renderThread = new HandlerThread(renderer.name + "EglRenderer");
            renderThread.start();
            EglRenderer.HandlerWithExceptionCallback renderHandler = (EglRenderer.HandlerWithExceptionCallback) (renderer.renderThreadHandler = new EglRenderer.HandlerWithExceptionCallback(renderThread.getLooper(), renderer.renderThreadExceptionCallback()));
            // Runs EGL setup on the render thread ahead of queued work and blocks this thread
            // until it finishes, so the EGL base exists before anything else is posted.
            org.webrtc.ThreadUtils.invokeAtFrontUninterruptibly(renderHandler, () -> renderer.initEglBase(sharedContext, configAttributes));
            renderer.renderThreadHandler.post(renderer.eglSurfaceCreationRunnable);
            renderer.resetStatistics(System.nanoTime());
            // The first statistics log is due 4 seconds (4000 ms) after initialization.
            renderer.renderThreadHandler.postDelayed(renderer.logStatisticsRunnable, TimeUnit.SECONDS.toMillis(4L));
        }
        this.eglRenderer = renderer;
    }

    /**
     * A second call finds no handler, logs and returns at once.
     */
    public final void release() {
        Disposable disposable = this.renderDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        EglRenderer renderer = this.eglRenderer;
        renderer.logD("Releasing.");
        CountDownLatch countDownLatch = new CountDownLatch(1);
        boolean interrupted;
        synchronized (renderer.handlerLock) {
            Handler renderHandler = renderer.renderThreadHandler;
            if (renderHandler == null) {
                renderer.logD("Already released");
                return;
            }
            // The release task goes to the front of the queue, ahead of pending frames, while the
            // quit task goes to the back, after everything already queued.
            renderHandler.removeCallbacks(renderer.logStatisticsRunnable);
            renderer.renderThreadHandler.postAtFrontOfQueue(renderer.releaseTask(countDownLatch));
            Looper looper = renderer.renderThreadHandler.getLooper();
            renderer.renderThreadHandler.post(renderer.quitTask(looper));
            // Clearing the handler under the lock stops later posts in this class, such as the
            // frame listener and surface release, from reaching the thread being shut down.
            renderer.renderThreadHandler = null;
            interrupted = false;
        }
        while (true) {
            try {
                // Interrupts do not end the wait; the interrupt is remembered and the thread's
                // flag is set again once the latch opens.
                countDownLatch.await();
            } catch (InterruptedException unused) {
                interrupted = true;
                continue;
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            // Taking and dropping frameLock waits for any thread currently holding it to finish.
            synchronized (renderer.frameLock) {
            }
            renderer.logD("Releasing done.");
            break;
        }
    }

    public final void attachSurface() {
        final class StreamHandler extends Lambda<Unit> implements Function1<MediaStream, Unit> {
            @Override
            public Unit invoke(MediaStream stream) {
                // Only the first video track is used; a stream with no video tracks makes get(0)
                // throw, and with no error handler on the subscription that is reported as
                // OnErrorNotImplementedException via RxJavaPlugins.
                VideoTrack track = stream.videoTracks.get(0);
                EglRenderer sink = WebRtcRenderer.this.eglRenderer;
                if (sink == null) {
                    throw new IllegalArgumentException("The VideoSink is not allowed to be null");
                }
                track.addSink(sink); return Unit.INSTANCE;
            }

            StreamHandler() {
                super(1);
            }
        }
        // remoteStreams replays its latest stream, so a stream published before this call is
        // attached at once; release disposes the subscription stored here.
        this.renderDisposable = this.session.remoteStreams.subscribe(new StreamHandler()::invoke);
        EglRenderer renderer = this.eglRenderer;
        EglRenderer.FrameListener frameListener = new EglRenderer.FrameListener() {};
        // The listener is added on the render thread, and only while the renderer has not been
        // released.
        Runnable addListenerTask = renderer.addFrameListenerTask(frameListener, 1.0f, null, false);
        synchronized (renderer.handlerLock) {
            Handler renderHandler = renderer.renderThreadHandler;
            if (renderHandler != null) {
                renderHandler.post(addListenerTask);
            }
        }
        // Handles a surface that already exists; surfaces created later arrive through the
        // listener below.
        if (this.textureView.getSurfaceTexture() != null) {
            this.eglRenderer.createEglSurface(this.textureView.getSurfaceTexture());
        }
        TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                EglRenderer availableRenderer = WebRtcRenderer.this.eglRenderer;
                availableRenderer.createEglSurface(WebRtcRenderer.this.textureView.getSurfaceTexture());
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            // Clears the pending surface in m under its lock, cancels queued m, and runs a release
            // task first and waits for it to finish. Returning true lets TextureView release the
            // SurfaceTexture itself.
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                EglRenderer destroyedRenderer = WebRtcRenderer.this.eglRenderer;
                CountDownLatch releaseLatch = new CountDownLatch(1);
                Runnable releaseCallback = releaseLatch::countDown;
                EglRenderer.EglSurfaceCreation surfaceCreation = destroyedRenderer.eglSurfaceCreationRunnable;
                synchronized (surfaceCreation) {
                    surfaceCreation.surface = null;
                }
                synchronized (destroyedRenderer.handlerLock) {
                    Handler renderHandler = destroyedRenderer.renderThreadHandler;
                    if (renderHandler != null) {
                        renderHandler.removeCallbacks(destroyedRenderer.eglSurfaceCreationRunnable);
                        destroyedRenderer.renderThreadHandler.postAtFrontOfQueue(destroyedRenderer.releaseEglSurfaceTask(releaseCallback));
                    } else {
                        // With no render thread nothing would count the latch down, so it is
                        // opened here to keep the wait below from blocking forever.
                        releaseLatch.countDown();
                    }
                }
                // Blocks the calling thread, ignoring interrupts, until the EGL surface has been
                // released.
                org.webrtc.ThreadUtils.awaitUninterruptibly(releaseLatch);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        };
        this.textureView.setSurfaceTextureListener(surfaceListener);
    }
}
