// Stand-in for org.webrtc.ThreadUtils (WebRTC library, not served): runs a task on a handler's thread
// ahead of its queue and waits for it, or waits for a latch.
package org.webrtc;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public class ThreadUtils {
    public static void invokeAtFrontUninterruptibly(Handler handler, final Runnable runner) {
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            runner.run();
            return;
        }
        final CountDownLatch barrier = new CountDownLatch(1);
        handler.postAtFrontOfQueue(() -> {
            // An exception from runner is not passed back to the waiting caller here, while
            // WebRTC's version catches it and rethrows it on the calling thread.
            runner.run();
            barrier.countDown();
        });
        awaitUninterruptibly(barrier);
    }

    public static void awaitUninterruptibly(CountDownLatch barrier) {
        boolean interrupted = false;
        while (true) {
            try {
                barrier.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
