/*
 * Adapts a VerticalButtonModule's top and bottom click events to two ordinary View click listeners
 * and passes the module itself as the clicked view. Either listener may be null, and then that
 * button's click is ignored.
 */
package app.listeners;

import android.view.View;

import com.quarolor.android.safe.button.module.VerticalButtonModule;

public final class ButtonModuleCallback implements VerticalButtonModule.TopBottomClickListener {
    /**
     * Handles top-button clicks; may be null.
     */
    public final View.OnClickListener clickListener;
    public final VerticalButtonModule module;
    /**
     * Handles bottom-button clicks; may be null.
     */
    public final View.OnClickListener secondaryClickListener;

    public ButtonModuleCallback(View.OnClickListener clickListener, VerticalButtonModule module, View.OnClickListener secondaryClickListener) {
        this.clickListener = clickListener;
        this.module = module;
        this.secondaryClickListener = secondaryClickListener;
    }

    @Override
    public void onTopClick() {
        View.OnClickListener onClickListener = this.clickListener;
        // The field is read into a local before the null check; null means the top button has no
        // action.
        if (onClickListener != null) {
            onClickListener.onClick(this.module);
        }
    }

    @Override
    public void onBottomClick() {
        View.OnClickListener onClickListener = this.secondaryClickListener;
        if (onClickListener != null) {
            onClickListener.onClick(this.module);
        }
    }
}
