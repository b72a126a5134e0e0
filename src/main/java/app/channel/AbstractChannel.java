package app.channel;

import g0.a.b0.e.b.d0_2;
import g0.a.b0.e.b.e0_2;
import g0.a.b0.e.b.h;
import g0.a.b0.e.b.h0_2;
import g0.a.b0.g.d_2;
import g0.a.e;
import g0.a.e0.c;
import g0.a.f;
import g0.a.g;
import g0.a.q;

import i0.l;
import i0.q.c.j;

import io.reactivex.BackpressureStrategy;
import io.reactivex.internal.functions.Functions;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Base for a two-way channel. Incoming messages come from poll() inside the flowable, and outgoing
 * ones go through subject to dispatch(). Each direction owns its own single-thread executor.
 */
public abstract class AbstractChannel<T> implements Channel {

    public final String channelName;

    public final ExecutorService downExecutor;
    public final ExecutorService upExecutor;
    public final e<T> flowable;
    public final g0.a.h0.b<T> subject;
    public final c<T> processor;
    public final e<T> sharedFlowable;

    /**
     * Holds messages enqueued while hasPending() is false, until the next successful connect().
     * Access is guarded by locking on this queue.
     */
    public final Queue<T> pending = new LinkedList<>();

    public final g0.a.x.b subscription;

    public AbstractChannel(String channelName, BackpressureStrategy backpressureStrategy) {
        this.channelName = channelName;

        downExecutor = Executors.newSingleThreadExecutor(new ThreadNamer(this));
        upExecutor = Executors.newSingleThreadExecutor(new ThreadNamer2(this));

        // Runs on subscription. It connects, flushes messages queued while disconnected, reads
        // with poll() until it gets null or hasPending() turns false, and then completes.
        g onSubscribe = new g() {
            @Override
            public final void a(f emitter) {
                j.e(emitter, "emitter");
                // If connect() throws, the error goes to the emitter, or to g0.a.d0.a.M if the
                // emitter refuses it. Nothing in pending is sent.
                try {
                    connect();
                } catch (Exception e) {
                    if (!((g0.a.b0.e.b.e.a) emitter).g(e)) {
                        g0.a.d0.a.M(e);
                    }
                    return;
                }
                // Uses the same lock as enqueue(), so no message can be added between the drain
                // and the switch to live sending. The original order is kept.
                synchronized (pending) {
                    // empty out the pending messages
                    while (!pending.isEmpty()) {
                        T message = pending.remove();
                        enqueue(message);
                    }
                }

                // A null from poll() ends reading in the same way as hasPending() turning false.
                while (hasPending()) {
                    try {
                        T message = poll();
                        if (message != null) {
                            emitter.onNext(message);
                            continue;
                        }
                    } catch (Exception e) {
                        if (!((g0.a.b0.e.b.e.a) emitter).g(e)) {
                            g0.a.d0.a.M(e);
                        }
                        return;
                    }
                    break;
                }
                emitter.onComplete();
            }
        };
        int initialBufferSize = e.e_3;
        e created = new g0.a.b0.e.b.e<>(onSubscribe, backpressureStrategy);
        q defaultScheduler = g0.a.g0.a.a_4;
        e subscribed = created.w(new d_2(downExecutor, false));
        flowable = new h<>(subscribed, new g0.a.a0.a() {
            @Override
            public final void run() {
                AbstractChannel.this.disconnect2();
            }
        });
        j.d(flowable, "Flowable.create<T>({ emi\u2026oFinally { disconnect() }");
        int bufferSize = e.e_3;
        g0.a.b0.b.a.b(bufferSize, "bufferSize");

        // publish the flowable and share it among subscribers by reference count
        AtomicReference reference = new AtomicReference<>();
        d0_2.a publisher = new d0_2.a<>(reference, bufferSize);
        d0_2 published = new d0_2(publisher, flowable, reference, bufferSize);
        h0_2 shared = new h0_2<>(new e0_2(published.f, published.h));
        j.d(shared, "downstreamFlowable\n        .share()");
        this.sharedFlowable = shared;

        c<T> newProcessor = new c<>();
        j.d(newProcessor, "PublishProcessor.create<T>()");
        this.processor = newProcessor;

        g0.a.h0.b<T> newSubject = new g0.a.h0.b<>();
        j.d(newSubject, "PublishSubject.create<T>()");
        this.subject = newSubject;
        // dispatch outgoing messages on the up thread
        this.subscription = subject.p(new d_2(upExecutor, false)).q(new g0.a.a0.e<T>() {
            @Override
            public final void accept(T cmd) throws IOException {
                // dispatch() runs first. A message whose dispatch throws never reaches the
                // processor.
                dispatch(cmd);
                processor.onNext(cmd);
            }
        }, Functions.e, Functions.c, Functions.d_5);
    }

    /**
     * While hasPending() is false the message waits in pending. Otherwise it goes straight to the
     * outgoing subject. The return value is either pending.add's result or l.a.
     */
    public final Object enqueue(T cmd) {
        Object result;
        synchronized (pending) {
            if (!hasPending()) {
                result = pending.add(cmd);
            } else {
                subject.onNext(cmd);
                result = l.a;
            }
        }
        return result;
    }

    public abstract T poll() throws IOException;

    /**
     * Disconnects only when hasPending() is true. Messages still in pending are dropped.
     * shutdown() lets tasks already submitted finish.
     */
    @Override
    public void close() {
        if (hasPending()) {
            disconnect2();
        }
        processor.onComplete();
        subscription.dispose();
        upExecutor.shutdown();
        downExecutor.shutdown();
    }

    public abstract void connect() throws IOException;
    public abstract void disconnect2();

    public abstract void dispatch(T cmd) throws IOException;

    /**
     * Names the up executor's thread "Up-" plus the channel name.
     */
    private static final class ThreadNamer2 implements ThreadFactory {
        final AbstractChannel<?> channel;
        ThreadNamer2(AbstractChannel<?> abstractChannel) {
            channel = abstractChannel;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "Up-" + channel.channelName);
        }
    }
}
