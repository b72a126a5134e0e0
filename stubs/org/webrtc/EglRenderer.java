// Stand-in for org.webrtc.EglRenderer (WebRTC library, not served). WebRtcRenderer inlines the library's
// init/release code and reaches these members directly, so they are public here. A renderer is not
// rebuilt: frames are accepted and dropped, and no EGL surface is made.
package org.webrtc;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class EglRenderer implements VideoSink {
    /** Called with each rendered frame; the stand-in renders none. */
    public interface FrameListener {
        default void onFrame(android.graphics.Bitmap frame) {
        }
    }

    /** Handler of the render thread; an exception there runs the callback before it is rethrown. */
    public static class HandlerWithExceptionCallback extends Handler {
        public final Runnable exceptionCallback;

        public HandlerWithExceptionCallback(Looper looper, Runnable exceptionCallback) {
            super(looper);
            this.exceptionCallback = exceptionCallback;
        }
    }

    /** Posted to make the EGL surface once a surface is known. */
    public class EglSurfaceCreation implements Runnable {
        public Object surface;

        @Override
        public synchronized void run() {
            // Only logs, where the library makes the EGL surface and makes it current on the
            // render thread.
            if (surface != null && eglBase != null) {
                logD("EGL surface ready");
            }
        }
    }

    public final String name;
    public final Object handlerLock = new Object();
    public Handler renderThreadHandler;
    public RendererCommon.GlDrawer drawer;
    public final Object frameLock = new Object();
    public EglBase eglBase;
    public final List<FrameListener> frameListeners = new ArrayList<>();
    /**
     * Logs once, where the library's task logs the frame statistics and posts itself again.
     */
    public final Runnable logStatisticsRunnable = () -> logD("statistics");
    public final EglSurfaceCreation eglSurfaceCreationRunnable = new EglSurfaceCreation();
    public long statisticsStartTimeNs;

    public EglRenderer(String name) {
        this.name = name;
    }

    public void logD(String message) {
        Log.d("EglRenderer", name + message);
    }

    /** What init runs on the render thread: the renderer's own EGL base, shared with sharedContext. */
    public void initEglBase(EglBase.Context sharedContext, int[] configAttributes) {
        eglBase = EglBase.create(sharedContext, configAttributes);
    }

    /** The render thread's exception callback: forgets the handler so nothing more is posted. */
    public Runnable renderThreadExceptionCallback() {
        return () -> {
            synchronized (handlerLock) {
                renderThreadHandler = null;
            }
        };
    }

    public void resetStatistics(long currentTimeNs) {
        statisticsStartTimeNs = currentTimeNs;
    }

    public void createEglSurface(Object surface) {
        eglSurfaceCreationRunnable.surface = surface;
        synchronized (handlerLock) {
            if (renderThreadHandler != null) {
                renderThreadHandler.post(eglSurfaceCreationRunnable);
            }
        }
    }

    /** The task addFrameListener posts. */
    public Runnable addFrameListenerTask(FrameListener listener, float scale, RendererCommon.GlDrawer drawerParam, boolean applyFpsReduction) {
        // scale, drawerParam and applyFpsReduction are ignored, and no listener is ever called
        // with a frame.
        return () -> frameListeners.add(listener);
    }

    /** The task release posts first: drops the drawer and EGL base, then counts down. */
    public Runnable releaseTask(CountDownLatch latch) {
        return () -> {
            if (drawer != null) {
                drawer.release();
                drawer = null;
            }
            if (eglBase != null) {
                eglBase.release();
                eglBase = null;
            }
            frameListeners.clear();
            latch.countDown();
        };
    }

    /** The task release posts last: ends the render thread. */
    public Runnable quitTask(Looper looper) {
        return () -> {
            logD("Quitting render thread.");
            looper.quit();
        };
    }

    /** The task releaseEglSurface posts: drops the surface, then runs the callback. */
    public Runnable releaseEglSurfaceTask(Runnable completionCallback) {
        return () -> {
            eglSurfaceCreationRunnable.surface = null;
            completionCallback.run();
        };
    }
}
