/*
 * Callback interface through which a chosen DeviceOption is reported to a listener.
 */
package app.deviceoptions;

import com.quarolor.answer.presentation.call.deviceOptions.DeviceOption;

public interface DeviceOptionListener {
    void onOptionSelected(DeviceOption option);
}
