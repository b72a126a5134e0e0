package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshListener implements SwipeRefreshLayout.h {
    public final RefreshCallback callback;

    public interface RefreshCallback {
    }

    /**
     * Only the callback is stored; the index has no effect.
     */
    public SwipeRefreshListener(RefreshCallback refreshCallback, int index) {
        this.callback = refreshCallback;
    }
}
