/*
 * When called, returns the same list reference it was built with; DeviceListMapper uses it to emit
 * the list it persisted.
 */
package app.device;

import java.util.List;
import java.util.concurrent.Callable;

public final class ConstantListCallable<V> implements Callable {
    public final List $list;

    public ConstantListCallable(List list) {
        this.$list = list;
    }

    @Override
    public Object call() {
        return this.$list;
    }
}
