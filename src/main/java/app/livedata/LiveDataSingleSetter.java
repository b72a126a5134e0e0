/*
 * Observer used by reflectSingle to copy a Single's value into its MediatorLiveData with setValue,
 * which must run on the main thread.
 */
package app.livedata;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public final class LiveDataSingleSetter<T> implements Observer<T> {
    public final MediatorLiveData<T> liveData;

    public LiveDataSingleSetter(MediatorLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void onChanged(T t) {
        this.liveData.setValue(t);
    }
}
