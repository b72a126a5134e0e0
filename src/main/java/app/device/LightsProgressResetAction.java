/*
 * RxJava Action that sets the manager's lightsUpdating flag back to false, the reverse of
 * LoadingStartConsumer, which sets the same flag to true.
 */
package app.device;

import com.quarolor.answer.device.LiveViewActionsManager;

import io.reactivex.functions.Action;

public final class LightsProgressResetAction implements Action {
   public final LiveViewActionsManager manager;

   @Override
   public final void run() {
      this.manager.lightsUpdating = false;
   }

   public LightsProgressResetAction(LiveViewActionsManager manager) {
      this.manager = manager;
   }
}
