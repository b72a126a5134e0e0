/*
 * Holds the views of a small button layout, namely a button, an icon and three text views, plus
 * the last CallStatusViewModel, for a data binding subclass to fill in and bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.button.SmallDefaultAlternateButton;

import app.streaming.pip.CallStatusViewModel;

public abstract class SmallButtonBindingBase extends ViewDataBinding {
    public final View rootView;
    public final SmallDefaultAlternateButton button;
    public final ImageView icon;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView captionView;
    public CallStatusViewModel mModel;

    /**
     * localFieldCount goes to ViewDataBinding and sets how many observable local fields a subclass
     * may register.
     */
    public SmallButtonBindingBase(Object bindingComponent, View view, int localFieldCount, View rootView, SmallDefaultAlternateButton button, ImageView icon, TextView titleView, TextView subtitleView, TextView captionView) {
        super(bindingComponent, view, localFieldCount);
        this.rootView = rootView;
        this.button = button;
        this.icon = icon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.captionView = captionView;
    }

    public abstract void setModel(CallStatusViewModel model);
}
