/*
 * ValueCallback that ignores its value; the shared NO_OP instance serves where a callback is
 * required but its result is not.
 */
package app.webview;

import android.webkit.ValueCallback;

public final class NoOpCallback<T> implements ValueCallback {
    public static final NoOpCallback NO_OP = new NoOpCallback<>();

    @Override
    public void onReceiveValue(Object obj) {
        String value = (String) obj;
    }
}
