/*
 * Transformer for an Observable: subscription runs on the RxJava IO thread pool, and every
 * emission, completion and error is observed on the Android main thread.
 */
package app.rx.schedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class SingleIoSchedulers implements ObservableTransformer {

    public ObservableSource apply(Observable upstream) {
        return upstream
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
