package app.ui;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.core.common.logging.Logger;

import e0.o.r;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleLiveEvent<T> extends r<T> {
    /**
     * Set when a value is posted and cleared by the first observer that claims it.
     */
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void f(LifecycleOwner owner, Observer<? super T> observer) {
        Intrinsics.e(owner, "owner");
        Intrinsics.e(observer, "observer");
        // Registration is still allowed, but each value reaches only one observer.
        if (e()) {
            Logger.i("LiveEvent", "multiple observers registered but only one will be notified of changes");
        }
        // Each new value is delivered at most once.
        super.f(owner, new Observer<T>() {
            @Override
            public final void onChanged(T t) {
                // compareAndSet lets only the first wrapped observer receive each value. Later
                // callbacks for that value are dropped.
                if (SingleLiveEvent.this.pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void l(T t) {
        // Set before the value is passed on, so the wrapper finds it pending.
        this.pending.set(true);
        super.l(t);
    }
}
