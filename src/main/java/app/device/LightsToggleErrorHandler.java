/*
 * Error callback for a floodlight toggle that logs the failure under the LiveViewActionsManager
 * tag, naming the state it was trying to reach.
 */
package app.device;

import app.logging.Logger2;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import app.util.StringHelper;

public final class LightsToggleErrorHandler<T> implements Consumer {
   public final Boolean lightsOn;

   @Override
   public void accept(Object o) {
      Throwable error = (Throwable) o;
      StringBuilder builder = StringHelper.newBuilder("failed toggling lights ");
      Intrinsics.checkNotNullExpressionValue(this.lightsOn, "isLightsCurrentlyOn");
      String target;
      // Inverted like the toggle itself: lights that were on produce the message "failed toggling
      // lights off".
      if (this.lightsOn) {
         target = "off";
      } else {
         target = "on";
      }

      Logger2.error("LiveViewActionsManager", builder.append(target).toString(), error);
   }

   public LightsToggleErrorHandler(Boolean lightsOn) {
      this.lightsOn = lightsOn;
   }
}
