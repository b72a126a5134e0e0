/*
 * Zero-argument function that holds one DeviceManager and one Clock and builds a new
 * LiveViewActionsManager from those same two objects on each invoke, so every manager it creates
 * shares them.
 */
package app.di;

import app.device.DeviceManager;

import com.quarolor.answer.device.LiveViewActionsManager;

import java.time.Clock;

public final class LiveViewActionsManagerFactory extends kotlin.jvm.internal.Lambda<LiveViewActionsManager> implements kotlin.jvm.functions.Function0<LiveViewActionsManager> {
  public final DeviceManager deviceManager;
  public final Clock clock;

  public LiveViewActionsManagerFactory(DeviceManager deviceManager, Clock clock) {
    super(0);
    this.deviceManager = deviceManager;
    this.clock = clock;
  }

  @Override public LiveViewActionsManager invoke() {
    return new LiveViewActionsManager(deviceManager, clock);
  }
}
