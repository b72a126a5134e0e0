/*
 * Click listener that reports a fixed list position. Each click calls the OnItemClickListener with
 * the position given at construction and the clicked view.
 */
package app.ui.listeners;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final OnItemClickListener listener;
    public final int position;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public ClickListener(OnItemClickListener onItemClickListener, int position) {
        this.listener = onItemClickListener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.listener.onItemClick(this.position, view);
    }
}
