/*
 * Bridges a subclass's blocking transport to RxJava: incoming messages are read on a single
 * "Down-" thread and published through sharedFlowable, while outgoing commands pass through
 * enqueue to subject and are dispatched on a single "Up-" thread. When sharedFlowable gains its
 * first subscriber, connect() runs, pending is drained through enqueue, and each message poll()
 * returns is emitted until hasPending() is false or poll() yields null. When the stream ends or
 * its last subscriber leaves, doFinally calls disconnect(). Commands whose dispatch succeeds are
 * re-emitted on processor, and close() completes processor, ends the up-thread subscription and
 * shuts down both executors.
 */
package app.channel;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.flowables.ConnectableFlowable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.BackpressureStrategy;
import io.reactivex.internal.functions.Functions;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public abstract class AbstractChannel<T> implements Channel {

    public final String channelName;

    /**
     * Each executor has one thread, so connect() and poll() run in order on one thread and
     * dispatch() calls never overlap.
     */
    public final ExecutorService downExecutor;
    public final ExecutorService upExecutor;
    public final Flowable<T> flowable;
    public final PublishSubject<T> subject;
    public final PublishProcessor<T> processor;
    public final Flowable<T> sharedFlowable;

    /**
     * Holds commands enqueued while hasPending() is false; every access synchronizes on this queue
     * itself.
     */
    public final Queue<T> pending = new LinkedList<>();

    public final Disposable subscription;

    public AbstractChannel(String channelName, BackpressureStrategy backpressureStrategy) {
        this.channelName = channelName;

        downExecutor = Executors.newSingleThreadExecutor(new ThreadNamer(this));
        upExecutor = Executors.newSingleThreadExecutor(new UpThreadNamer(this));

        FlowableOnSubscribe<T> onSubscribe = new FlowableOnSubscribe<T>() {
            @Override
            public final void subscribe(FlowableEmitter<T> emitter) {
                Intrinsics.checkNotNullParameter(emitter, "emitter");
                // If connect() throws, the error goes to the emitter, or to RxJavaPlugins.onError if the
                // emitter refuses it. Nothing in pending is sent.
                try {
                    connect();
                } catch (Exception e) {
                    if (!emitter.tryOnError(e)) {
                        RxJavaPlugins.onError(e);
                    }
                    return;
                }
                // Holding the lock during the drain blocks concurrent enqueue calls; the nested
                // lock taken inside enqueue succeeds because Java monitors are reentrant.
                synchronized (pending) {
                    // empty out the pending messages
                    while (!pending.isEmpty()) {
                        T message = pending.remove();
                        enqueue(message);
                    }
                }

                // hasPending() is checked again before every poll(); a null from poll() ends the
                // loop just as a false hasPending() does, and both lead to onComplete.
                while (hasPending()) {
                    try {
                        T message = poll();
                        if (message != null) {
                            emitter.onNext(message);
                            continue;
                        }
                    } catch (Exception e) {
                        if (!emitter.tryOnError(e)) {
                            RxJavaPlugins.onError(e);
                        }
                        return;
                    }
                    break;
                }
                emitter.onComplete();
            }
        };
        int initialBufferSize = Flowable.bufferSize();
        Flowable<T> created = Flowable.create(onSubscribe, backpressureStrategy);
        Scheduler defaultScheduler = Schedulers.computation();
        Flowable<T> subscribed = created.subscribeOn(new ExecutorScheduler(downExecutor, false));
        // doFinally fires once on completion, error or cancellation, so every exit path, including
        // a failed connect(), ends with disconnect().
        flowable = subscribed.doFinally(new Action() {
            @Override
            public final void run() {
                AbstractChannel.this.disconnect();
            }
        });
        Intrinsics.checkNotNullExpressionValue(flowable, "Flowable.create<T>({ emi\u2026oFinally { disconnect() }");
        int bufferSize = Flowable.bufferSize();
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");

        // publish the flowable and share it among subscribers by reference count
        ConnectableFlowable<T> published = flowable.publish(bufferSize);
        // A subscriber that arrives after the count has fallen to zero starts a fresh connect()
        // and poll loop, because flowable is cold.
        Flowable<T> shared = published.refCount();
        Intrinsics.checkNotNullExpressionValue(shared, "downstreamFlowable\n        .share()");
        this.sharedFlowable = shared;

        PublishProcessor<T> newProcessor = PublishProcessor.create();
        Intrinsics.checkNotNullExpressionValue(newProcessor, "PublishProcessor.create<T>()");
        this.processor = newProcessor;

        PublishSubject<T> newSubject = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(newSubject, "PublishSubject.create<T>()");
        this.subject = newSubject;
        // dispatch outgoing messages on the up thread
        this.subscription = subject.observeOn(new ExecutorScheduler(upExecutor, false)).subscribe(new Consumer<T>() {
            @Override
            public final void accept(T cmd) throws IOException {
                // A command whose dispatch throws IOException is dropped: it is not re-queued and
                // processor never sees it.
                try {
                    dispatch(cmd);
                } catch (IOException e) {
                    return;
                }
                processor.onNext(cmd);
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * While hasPending() is false the command is buffered in pending and the result is the Boolean
     * from Queue.add; otherwise it goes to subject for the up thread and the result is
     * Unit.INSTANCE.
     */
    public final Object enqueue(T cmd) {
        Object result;
        synchronized (pending) {
            if (!hasPending()) {
                result = pending.add(cmd);
            } else {
                subject.onNext(cmd);
                result = Unit.INSTANCE;
            }
        }
        return result;
    }

    /**
     * Called repeatedly on the down thread; returning null ends the stream normally, and throwing
     * IOException ends it with that error.
     */
    public abstract T poll() throws IOException;

    @Override
    public void close() {
        if (hasPending()) {
            disconnect();
        }
        processor.onComplete();
        subscription.dispose();
        upExecutor.shutdown();
        downExecutor.shutdown();
    }

    public abstract void connect() throws IOException;
    public abstract void disconnect();

    public abstract void dispatch(T cmd) throws IOException;

    private static final class UpThreadNamer implements ThreadFactory {
        final AbstractChannel<?> channel;
        UpThreadNamer(AbstractChannel<?> abstractChannel) {
            channel = abstractChannel;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "Up-" + channel.channelName);
        }
    }
}
