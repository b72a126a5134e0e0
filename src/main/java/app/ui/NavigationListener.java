/*
 * Callback taking a destination of type T together with a Bundle.
 */
package app.ui;

import android.os.Bundle;

public interface NavigationListener<T> {
    void onNavigate(T t, Bundle bundle);
}
