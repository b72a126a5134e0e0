/*
 * Supplies a LiveViewActionsManagerFactory, resolving the DeviceManager and the Clock from their
 * providers once per get call, at the moment get is called.
 */
package app.di;

import app.device.DeviceManager;

import javax.inject.Provider;

import java.time.Clock;

public final class LiveViewActionsManagerFactoryProvider implements Provider<LiveViewActionsManagerFactory> {
  public final DependencyModule module;

  public final Provider<DeviceManager> deviceManagerProvider;

  public final Provider<Clock> clockProvider;

  public LiveViewActionsManagerFactoryProvider(DependencyModule module,
                                               Provider<DeviceManager> deviceManagerProvider,
                                               Provider<Clock> clockProvider) {
    this.module = module;
    this.deviceManagerProvider = deviceManagerProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public LiveViewActionsManagerFactory get() {
    DeviceManager deviceManager = deviceManagerProvider.get();
    Clock clock = clockProvider.get();
    // The dependencies are fixed here, so later changes to what the providers return do not reach
    // a factory that has already been handed out.
    return new LiveViewActionsManagerFactory(deviceManager, clock);
  }
}
