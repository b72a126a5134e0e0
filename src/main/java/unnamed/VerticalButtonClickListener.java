/*
 * Forwards a tap to a VerticalButtonModule's top or bottom listener: kind 0 calls onTopClick and
 * kind 1 calls onBottomClick. With no listener set, the tap is ignored.
 */
package unnamed;

import android.view.View;

import com.quarolor.android.safe.button.module.VerticalButtonModule;

public final class VerticalButtonClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        int kindValue = kind;
        if (kindValue != 0) {
            if (kindValue != 1) {
                // Kinds other than 0 and 1 throw.
                throw null;
            }
            // The listener is fetched on every tap, so a listener set after this object was built
            // is still used.
            VerticalButtonModule.TopBottomClickListener onClickListener = ((VerticalButtonModule) owner).getOnClickListener();
            if (onClickListener != null) {
                onClickListener.onBottomClick();
            }
            return;
        }
        VerticalButtonModule.TopBottomClickListener onClickListener2 = ((VerticalButtonModule) owner).getOnClickListener();
        if (onClickListener2 != null) {
            onClickListener2.onTopClick();
        }
    }

    /**
     * owner must be the VerticalButtonModule, because onClick casts it on each tap.
     */
    public VerticalButtonClickListener(int i, Object obj) {
        kind = i;
        owner = obj;
    }

}
