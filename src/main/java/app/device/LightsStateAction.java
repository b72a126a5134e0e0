/*
 * Completion callback for a floodlight toggle built by LightsToggleFunction. It stamps the change
 * time from the manager's clock, stores the new state, and then pushes that stored state to
 * lightsStateSubject.
 */
package app.device;

import com.quarolor.answer.device.LiveViewActionsManager;

import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;

public final class LightsStateAction implements Action {
   public final LightsToggleFunction toggleFunction;
   public final Boolean lightsOn;

   @Override
   public final void run() {
      LiveViewActionsManager manager = this.toggleFunction.manager;
      manager.lastLightsChangeMillis = manager.clock.millis();
      Intrinsics.checkNotNullExpressionValue(this.lightsOn, "isLightsCurrentlyOn");
      LiveViewActionsManager.LightsState state;
      // lightsOn holds the state before the toggle, so it is inverted here: true (lights were on)
      // yields OFF, and false yields ON.
      if (this.lightsOn) {
         state = LiveViewActionsManager.LightsState.OFF;
      } else {
         state = LiveViewActionsManager.LightsState.ON;
      }

      manager.lightsState = state;
      state = manager.lightsState;
      Intrinsics.checkNotNull(state);

      manager.lightsStateSubject.onNext(state);
   }

   public LightsStateAction(LightsToggleFunction toggleFunction, Boolean lightsOn) {
      this.toggleFunction = toggleFunction;
      this.lightsOn = lightsOn;
   }
}
