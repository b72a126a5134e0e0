package app.livedata;

import e0.o.p;
import e0.o.s;

/**
 * Passes each value given to c straight to liveData.l.
 */
public final class LiveDataPoster<T> implements s<T> {
    public final p<T> liveData;

    public LiveDataPoster(p liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void c(T t) {
        this.liveData.l(t);
    }
}
