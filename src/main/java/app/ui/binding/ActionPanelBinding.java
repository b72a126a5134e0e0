/*
 * Holds the views of a panel row for one settings device (an icon, a title, a subtitle and two
 * round buttons) plus the SettingsItem.Device model that a subclass renders through setModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.button.round.RoundButton;

import app.device.settings.SettingsItem;

public abstract class ActionPanelBinding extends ViewDataBinding {

  public static final int NONE;

  public final TextView subtitleView;

  public final TextView titleView;

  public final RoundButton firstButton;

  public final ImageView icon;

  public final RoundButton secondButton;

  /**
   * Read at rebind and click time by ActionPanelBindingImpl, where a null model makes clicks do
   * nothing.
   */
  public SettingsItem.Device mModel;

  static {
    NONE = 0;
  }

  public ActionPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView titleView, TextView subtitleView, RoundButton firstButton,
      RoundButton secondButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  public abstract void setModel(SettingsItem.Device model);
}
