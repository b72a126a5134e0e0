package app.webrtc.render;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.TextureView;

import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.SubscribersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import l0.b.e;
import l0.b.i;
import l0.b.n;
import l0.b.o;
import l0.b.p;

import org.webrtc.MediaStream;
import org.webrtc.VideoTrack;

/**
 * Draws the session's remote WebRTC video into a TextureView through eglRenderer.
 */
public final class WebRtcRenderer {
    public final n eglRenderer;
    public Disposable renderDisposable;
    public final WebRtcMediaSession session;
    public final TextureView textureView;

    public WebRtcRenderer(WebRtcMediaSession mediaSession, TextureView textureView) {
        this.session = mediaSession;
        this.textureView = textureView;
        new Handler(Looper.getMainLooper());
        n renderer = new n("WebRtcRenderer");
        i.b sharedContext = mediaSession.eglContext;
        int[] configAttributes = i.b;
        p drawer = new p();
        // Setup runs under renderer.b. A second initialization throws IllegalStateException. The
        // new render thread's handler is stored in renderer.c, and the setup call receives the
        // session's shared EGL context.
        synchronized (renderer.b) {
            if (renderer.c != null) {
                throw new IllegalStateException(renderer.a + "Already initialized");
            }
            renderer.e("Initializing EglRenderer");
            renderer.g = drawer;
            HandlerThread renderThread = new HandlerThread(renderer.a + "EglRenderer");
            renderThread.start();
            n.e renderHandler = (n.e) (renderer.c = new n.e(renderThread.getLooper(), new o(renderer)));
            g0.a.d0.a.D(renderHandler, () -> renderer.d(sharedContext, configAttributes));
            renderer.c.post(renderer.m);
            renderer.f(System.nanoTime());
            renderer.c.postDelayed(renderer.l, TimeUnit.SECONDS.toMillis(4L));
        }
        this.eglRenderer = renderer;
    }

    /**
     * Disposes the stream subscription first. A second call finds renderer.c null, logs "Already
     * released" and returns.
     */
    public final void release() {
        Disposable disposable = this.renderDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        n renderer = this.eglRenderer;
        renderer.e("Releasing.");
        CountDownLatch countDownLatch = new CountDownLatch(1);
        boolean interrupted;
        // Under the lock it cancels the delayed task, posts the latch task ahead of everything
        // queued, and queues a final task with the looper. Nulling c makes later posts skip.
        synchronized (renderer.b) {
            Handler renderHandler = renderer.c;
            if (renderHandler == null) {
                renderer.e("Already released");
                return;
            }
            renderHandler.removeCallbacks(renderer.l);
            renderer.c.postAtFrontOfQueue(new l0.b.b(renderer, countDownLatch));
            Looper looper = renderer.c.getLooper();
            renderer.c.post(new l0.b.d(renderer, looper));
            renderer.c = null;
            interrupted = false;
        }
        // Waits without giving up on interrupts. An interrupt is remembered and re-raised
        // afterwards, so callers still see it.
        while (true) {
            try {
                countDownLatch.await();
            } catch (InterruptedException unused) {
                interrupted = true;
                continue;
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            // Blocks until no other thread holds renderer.h.
            synchronized (renderer.h) {
            }
            renderer.e("Releasing done.");
            break;
        }
    }

    /**
     * Subscribes to remote streams, queues the frame listener, then attaches the surface now or
     * once it appears.
     */
    public final void attachSurface() {
        final class StreamHandler extends Lambda<Unit> implements Function1<MediaStream, Unit> {
            @Override
            public Unit invoke(MediaStream stream) {
                VideoTrack track = stream.b.get(0);
                n sink = WebRtcRenderer.this.eglRenderer;
                if (sink == null) {
                    throw new IllegalArgumentException("The VideoSink is not allowed to be null");
                }
                throw null;
            }

            StreamHandler() {
                super(1);
            }
        }
        this.renderDisposable = SubscribersKt.g(this.session.remoteStreams, null, null, new StreamHandler(), 3);
        n renderer = this.eglRenderer;
        n.c frameListener = new n.c() {};
        e addListenerTask = new e(renderer, null, frameListener, 1.0f, false);
        synchronized (renderer.b) {
            Handler renderHandler = renderer.c;
            // After release() the handler is null, so the listener task is dropped silently.
            if (renderHandler != null) {
                renderHandler.post(addListenerTask);
            }
        }
        // onSurfaceTextureAvailable fires only when the surface is created. If the surface already
        // exists, it has to be attached here directly.
        if (this.textureView.getSurfaceTexture() != null) {
            this.eglRenderer.b(this.textureView.getSurfaceTexture());
            return;
        }
        TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                n availableRenderer = WebRtcRenderer.this.eglRenderer;
                availableRenderer.b(WebRtcRenderer.this.textureView.getSurfaceTexture());
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            // Clears the pending surface in m under its lock, cancels queued m, and runs a release
            // task first with a no-op callback. Returning true lets TextureView release the
            // SurfaceTexture itself.
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                n destroyedRenderer = WebRtcRenderer.this.eglRenderer;
                EmptyRunnable releaseCallback = EmptyRunnable.INSTANCE;
                n.b surfaceCreation = destroyedRenderer.m;
                synchronized (surfaceCreation) {
                    surfaceCreation.e = null;
                }
                synchronized (destroyedRenderer.b) {
                    Handler renderHandler = destroyedRenderer.c;
                    if (renderHandler != null) {
                        renderHandler.removeCallbacks(destroyedRenderer.m);
                        destroyedRenderer.c.postAtFrontOfQueue(new l0.b.a(destroyedRenderer, releaseCallback));
                    }
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        };
        this.textureView.setSurfaceTextureListener(surfaceListener);
    }
}
