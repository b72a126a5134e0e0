/*
 * LiveData that hands each value to observers at most once. It uses a pending flag that setValue
 * raises and the first wrapped observer to see the value clears.
 */
package app.ui;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleLiveEvent<T> extends MutableLiveData<T> {
    /**
     * True from a setValue until the first wrapped observer consumes it.
     */
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        if (hasObservers()) {
            Logger2.i("LiveEvent", "multiple observers registered but only one will be notified of changes");
        }
        // Each new value is delivered at most once.
        super.observe(owner, new Observer<T>() {
            @Override
            public final void onChanged(T t) {
                // compareAndSet lets only one observer consume a value. An observer registered
                // after delivery gets no replay of the stored value, because the flag is already
                // cleared.
                if (SingleLiveEvent.this.pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void setValue(T t) {
        // The flag is raised before super.setValue, which dispatches to active observers at once,
        // so they find it set.
        this.pending.set(true);
        super.setValue(t);
    }
}
