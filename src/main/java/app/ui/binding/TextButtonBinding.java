/*
 * Holds a single TextButton and the SettingsItem.Footer model that a subclass renders through
 * setModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.button.TextButton;

import app.device.settings.SettingsItem;

public abstract class TextButtonBinding extends ViewDataBinding {

  public static final int NONE;

  public final TextButton actionButton;

  /**
   * Read by TextButtonBindingImpl at rebind and click time, and may be null.
   */
  public SettingsItem.Footer mModel;

  static {
    NONE = 0;
  }

  public TextButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextButton actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
  }

  public abstract void setModel(SettingsItem.Footer model);
}
