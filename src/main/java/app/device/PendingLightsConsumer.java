/*
 * Subscribe-time callback for a floodlight toggle that pushes a pending state to the manager's
 * lightsStateSubject before the request finishes.
 */
package app.device;

import com.quarolor.answer.device.LiveViewActionsManager;

import io.reactivex.functions.Consumer;

public final class PendingLightsConsumer<T> implements Consumer {
   public final LightsToggleFunction toggleFunction;
   public final Boolean lightsOn;

   @Override
   public void accept(Object o) {
      io.reactivex.subjects.Subject lightsStateSubject = this.toggleFunction.manager.lightsStateSubject;
      LiveViewActionsManager.LightsState state;
      // Inverted from the current state: lights that are on give OFF_PENDING and lights that are
      // off give ON_PENDING. Unlike LightsStateAction, it leaves manager.lightsState unchanged.
      if (this.lightsOn) {
         state = LiveViewActionsManager.LightsState.OFF_PENDING;
      } else {
         state = LiveViewActionsManager.LightsState.ON_PENDING;
      }

      lightsStateSubject.onNext(state);
   }

   public PendingLightsConsumer(LightsToggleFunction toggleFunction, Boolean lightsOn) {
      this.toggleFunction = toggleFunction;
      this.lightsOn = lightsOn;
   }
}
