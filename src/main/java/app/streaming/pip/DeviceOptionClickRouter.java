/*
 * Adapts DeviceOptionsView option selections to plain click listeners. SIREN goes to the siren
 * listener and LIGHTS to the lights listener, each called with deviceOptionsView as the clicked
 * View.
 */
package app.streaming.pip;

import android.view.View;

import app.deviceoptions.DeviceOptionListener;

import com.quarolor.answer.presentation.call.deviceOptions.DeviceOption;
import com.quarolor.answer.presentation.call.deviceOptions.DeviceOptionsView;

public final class DeviceOptionClickRouter implements DeviceOptionListener {
    public final View.OnClickListener sirenListener;
    public final DeviceOptionsView deviceOptionsView;
    public final View.OnClickListener lightsListener;

    /**
     * Either listener may be null; selecting the matching option then does nothing.
     */
    public DeviceOptionClickRouter(View.OnClickListener sirenListener, DeviceOptionsView deviceOptionsView, View.OnClickListener lightsListener) {
        this.sirenListener = sirenListener;
        this.deviceOptionsView = deviceOptionsView;
        this.lightsListener = lightsListener;
    }

    @Override
    public final void onOptionSelected(DeviceOption option) {
        if (option == DeviceOption.SIREN) {
            View.OnClickListener listener = this.sirenListener;
            if (listener != null) {
                listener.onClick(this.deviceOptionsView);
                return;
            }
        } else if (option == DeviceOption.LIGHTS) {
            View.OnClickListener listener = this.lightsListener;
            if (listener != null) {
                listener.onClick(this.deviceOptionsView);
                return;
            }

        }
    }

}
