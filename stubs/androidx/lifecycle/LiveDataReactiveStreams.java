// Stand-in for androidx.lifecycle.LiveDataReactiveStreams (artifact
// androidx.lifecycle:lifecycle-reactivestreams), which is not on this build's class path. Only
// fromPublisher, which app/livedata/ReactiveLiveDataKt calls: the LiveData subscribes to the
// publisher while it has active observers, posts every item, and cancels when it goes inactive.
// An onError from the publisher is rethrown on the main thread, as the library does.
// Remove this file if the real artifact is added to the build.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class LiveDataReactiveStreams {
    private LiveDataReactiveStreams() {
    }

    public static <T> LiveData<T> fromPublisher(Publisher<T> publisher) {
        return new PublisherLiveData<>(publisher);
    }

    private static final class PublisherLiveData<T> extends LiveData<T> {
        private final Publisher<T> publisher;
        private final AtomicReference<Subscription> subscription = new AtomicReference<>();

        PublisherLiveData(Publisher<T> publisher) {
            this.publisher = publisher;
        }

        @Override
        protected void onActive() {
            super.onActive();
            publisher.subscribe(new Subscriber<T>() {
                @Override
                public void onSubscribe(Subscription s) {
                    if (subscription.compareAndSet(null, s)) {
                        s.request(Long.MAX_VALUE);
                    } else {
                        s.cancel();
                    }
                }

                @Override
                public void onNext(T item) {
                    postValue(item);
                }

                @Override
                public void onError(final Throwable t) {
                    subscription.set(null);
                    // Always posts through a Handler on the main Looper, where the library hands
                    // the throw to ArchTaskExecutor's main-thread executor, so a test that swaps
                    // that executor for an immediate one still sees the throw only when the main
                    // Looper runs.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            throw new RuntimeException("LiveData does not handle errors. Errors from publishers should be handled upstream and propagated as state", t);
                        }
                    });
                }

                @Override
                public void onComplete() {
                    subscription.set(null);
                }
            });
        }

        @Override
        protected void onInactive() {
            super.onInactive();
            Subscription s = subscription.getAndSet(null);
            if (s != null) {
                s.cancel();
            }
        }
    }
}
