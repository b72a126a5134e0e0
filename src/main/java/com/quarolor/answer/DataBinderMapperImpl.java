/*
 * Resolves a layout resource id and an inflated root view to the generated binding class for that
 * layout. The static table turns each of 21 layout ids into an ordinal from 1 to 21. The
 * single-view getDataBinder switches on that ordinal, checks that the view's tag names the same
 * layout and builds the matching binding. Ids missing from the table yield null, so the data
 * binding framework can try the three mappers listed by collectDependencies. The multi-view
 * overload only validates the first view's tag and then returns null.
 */
package com.quarolor.answer;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ActionPanelBindingImpl;
import app.ui.binding.ConnectionBinding;
import app.ui.binding.DeviceOptionsBindingImpl;
import app.ui.binding.DevicesBindingImpl;
import app.ui.binding.HeaderBinding;
import app.ui.binding.HeaderBindingImpl;
import app.ui.binding.HelpLayoutBindingImpl;
import app.ui.binding.ImageTextButtonBinding;
import app.ui.binding.LiveStreamBindingImpl;
import app.ui.binding.LiveStreamFeedbackBindingImpl;
import app.ui.binding.LoginBindingImpl;
import app.ui.binding.PictureInPictureBindingImpl;
import app.ui.binding.PlaceholderBindingImpl;
import app.ui.binding.PromptBindingImpl;
import app.ui.binding.RoundButtonCellBinding;
import app.ui.binding.SettingsBindingImpl;
import app.ui.binding.StatusBannerBinding;
import app.ui.binding.TextButtonBindingImpl;
import app.ui.binding.BaseTextButtonBindingImpl;
import app.ui.binding.TfaBindingImpl;
import app.ui.binding.WelcomeButtonsBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keyed by R.layout id. The value is the ordinal used by the switch in getDataBinder, and 0 is
   * what a lookup returns for an id that was never put.
   */
  public static final android.util.SparseIntArray layoutTypes;

    static {
        // The capacity matches the 21 entries below, so filling the table needs no growth.
        layoutTypes = new android.util.SparseIntArray(21);

      // Ordinals start at 1 because 0 is the missing-key result, which getDataBinder treats as not
      // handled by this mapper.
      layoutTypes.put(R.layout.activity_help, 1);

      layoutTypes.put(R.layout.activity_live_stream, 2);

      layoutTypes.put(R.layout.activity_live_stream_feedback, 3);

      layoutTypes.put(R.layout.fragment_devices, 4);

      layoutTypes.put(R.layout.fragment_login_rw, 5);

      layoutTypes.put(R.layout.fragment_settings, 6);

      layoutTypes.put(R.layout.fragment_tfa, 7);

      layoutTypes.put(R.layout.fragment_welcome_rw, 8);

      layoutTypes.put(R.layout.item_devices_device, 9);

      layoutTypes.put(R.layout.item_devices_device_legacy, 10);

      layoutTypes.put(R.layout.item_devices_footer, 11);

      layoutTypes.put(R.layout.item_devices_header, 12);

      layoutTypes.put(R.layout.item_devices_header_legacy, 13);

      layoutTypes.put(R.layout.item_settings_device_legacy, 14);

      layoutTypes.put(R.layout.item_settings_footer, 15);

      layoutTypes.put(R.layout.item_settings_general_legacy, 16);

      layoutTypes.put(R.layout.item_settings_header_legacy, 17);

      layoutTypes.put(R.layout.item_settings_space, 18);

      layoutTypes.put(R.layout.picture_in_picture_view_expanded_native, 19);

      layoutTypes.put(R.layout.view_live_stream_state, 20);

      // Adding a layout needs a new ordinal here and a case with the same number in
      // getDataBinder's switch. An ordinal without a case would fall through the switch and return
      // null.
      layoutTypes.put(R.layout.view_live_view_actions, 21);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the three mappers added below, which the data binding framework also asks for
    // layouts this table does not list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.quarolor.android.architecture.DataBinderMapperImpl());
    result.add(new com.quarolor.android.safe.databinding.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view, keyed by the R.layout id it was inflated from.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unregistered id gives 0, which skips the switch and reaches the final return of null.
    int localizedLayoutId = layoutTypes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag carries the layout name with a _0 suffix, for instance
      // layout/fragment_tfa_0. It is checked against the expected string before a binding is
      // built.
      final Object tag = view.getTag();
      if(tag == null) {
        // A registered layout whose root has no tag cannot be validated, so this throws rather
        // than returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns a binding or throws, so for ordinals 1 to 21 control never
      // reaches the return after the switch.
      switch(localizedLayoutId) {
        case  1: {
          // Calling equals on the literal means that a tag which is not a String, or which names a
          // different layout, fails the match instead of throwing a ClassCastException.
          if ("layout/activity_help_0".equals(tag)) {
            return new HelpLayoutBindingImpl(bindingComponent, view);
          }
          // A tag naming another layout or variant is rejected, with the expected layout name and
          // the tag received.
          throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_live_stream_0".equals(tag)) {
            return new LiveStreamBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_stream is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_live_stream_feedback_0".equals(tag)) {
            return new LiveStreamFeedbackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_stream_feedback is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_devices_0".equals(tag)) {
            return new DevicesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_devices is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_login_rw_0".equals(tag)) {
            return new LoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_rw is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new SettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_tfa_0".equals(tag)) {
            return new TfaBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tfa is invalid. Received: " + tag);
        }
        // Binding classes are paired with layouts by this switch alone, and the class name need
        // not match the layout name, as with WelcomeButtonsBinding here.
        case  8: {
          if ("layout/fragment_welcome_rw_0".equals(tag)) {
            return new WelcomeButtonsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_welcome_rw is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/item_devices_device_0".equals(tag)) {
            return new RoundButtonCellBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_devices_device is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/item_devices_device_legacy_0".equals(tag)) {
            return new ImageTextButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_devices_device_legacy is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/item_devices_footer_0".equals(tag)) {
            return new BaseTextButtonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_devices_footer is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/item_devices_header_0".equals(tag)) {
            return new HeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_devices_header is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/item_devices_header_legacy_0".equals(tag)) {
            return new ConnectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_devices_header_legacy is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/item_settings_device_legacy_0".equals(tag)) {
            return new ActionPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_settings_device_legacy is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/item_settings_footer_0".equals(tag)) {
            return new TextButtonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_settings_footer is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/item_settings_general_legacy_0".equals(tag)) {
            return new PromptBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_settings_general_legacy is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/item_settings_header_legacy_0".equals(tag)) {
            return new HeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_settings_header_legacy is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/item_settings_space_0".equals(tag)) {
            return new PlaceholderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_settings_space is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/picture_in_picture_view_expanded_native_0".equals(tag)) {
            return new PictureInPictureBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for picture_in_picture_view_expanded_native is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/view_live_stream_state_0".equals(tag)) {
            return new StatusBannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_live_stream_state is invalid. Received: " + tag);
        }
        // Ordinal 21 is the highest value put into layoutTypes, so this is the last case.
        case  21: {
          if ("layout/view_live_view_actions_0".equals(tag)) {
            return new DeviceOptionsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_live_view_actions is invalid. Received: " + tag);
        }
      }
    }
    // Only reached when layoutTypes holds no positive ordinal for layoutId.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before the table is consulted, so views[0] below is
    // always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutTypes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The remaining views are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw returns null, so this overload builds no binding for any of
    // the 21 layouts, even when the tag is present.
    return null;
  }
}
