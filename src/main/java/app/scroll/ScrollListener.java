package app.scroll;

import androidx.core.widget.NestedScrollView;

import com.quarolor.android.safe.container.SafeScrollView;

/** Scroll listener which updates the shadow of a {@link SafeScrollView} */
public final class ScrollListener implements NestedScrollView.OnScrollChangeListener {

    /** {@link SafeScrollView} which will be controlled by this class */
    public final SafeScrollView scrollView;

    public ScrollListener(SafeScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Does nothing unless the over-scroll shadow is on; the scroll offsets are ignored and
        // visibility is recomputed from the view itself.
        if (scrollView.getOverScrollShadow()) {
            scrollView.updateShadowVisibility();
        }
    }
}
