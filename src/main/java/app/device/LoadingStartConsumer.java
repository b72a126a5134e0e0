/*
 * RxJava consumer that sets the manager's lightsUpdating flag to true whatever value it receives;
 * LightsProgressResetAction clears the flag again.
 */
package app.device;

import com.quarolor.answer.device.LiveViewActionsManager;

import io.reactivex.functions.Consumer;

public final class LoadingStartConsumer<T> implements Consumer {
   public final LiveViewActionsManager manager;

   @Override
   public void accept(Object o) {
      this.manager.lightsUpdating = true;
   }

   public LoadingStartConsumer(LiveViewActionsManager manager) {
      this.manager = manager;
   }
}
