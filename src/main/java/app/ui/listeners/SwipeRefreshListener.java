package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final RefreshCallback callback;

    public final int index;

    public interface RefreshCallback {
        void onRefresh(int sourceId);
    }

    /**
     * Only the callback is stored; the index has no effect.
     */
    public SwipeRefreshListener(RefreshCallback refreshCallback, int index) {
        this.callback = refreshCallback;
        this.index = index;
    }

    // Passes the pull-to-refresh gesture on to the binding, with the id it was created with.
    @Override
    public void onRefresh() {
        this.callback.onRefresh(this.index);
    }
}
