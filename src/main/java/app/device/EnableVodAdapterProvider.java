/*
 * Injection provider that returns a new EnableVodAdapter from each get(); Holder lazily creates
 * the one shared provider instance.
 */
package app.device;

import com.quarolor.answer.device.EnableVodAdapter;
import javax.inject.Provider;

public final class EnableVodAdapterProvider implements Provider {

    public static final class Holder {
        public static final EnableVodAdapterProvider INSTANCE = new EnableVodAdapterProvider();
    }

    @Override
    public Object get() {
        return new EnableVodAdapter();
    }
}
