package app.di;

import app.device.DeviceManager;

import h0.a.a;

import java.time.Clock;

/**
 * Returns a new factory on each get, capturing the device manager and clock the providers give at
 * that moment. Every manager that factory makes shares those two.
 */
public final class LiveViewActionsManagerFactoryProvider implements a<LiveViewActionsManagerFactory> {
  public final DependencyModule module;

  public final a<DeviceManager> deviceManagerProvider;

  public final a<Clock> clockProvider;

  public LiveViewActionsManagerFactoryProvider(DependencyModule module,
                                               a<DeviceManager> deviceManagerProvider,
                                               a<Clock> clockProvider) {
    this.module = module;
    this.deviceManagerProvider = deviceManagerProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public LiveViewActionsManagerFactory get() {
    DeviceManager deviceManager = deviceManagerProvider.get();
    Clock clock = clockProvider.get();
    return new LiveViewActionsManagerFactory(deviceManager, clock);
  }
}
