/*
 * Transformer for a Completable: the work is subscribed on the RxJava IO thread pool, and
 * completion or error is delivered on the Android main thread.
 */
package app.rx.schedulers;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;

public class CompletableIoSchedulers implements CompletableTransformer {

    public CompletableSource apply(Completable upstream) {
        return upstream
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
