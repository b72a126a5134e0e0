/*
 * Packages view model construction as a no-argument Kotlin function, so whoever holds it decides
 * when each DeviceControlsViewModel is made; the stored factory is a raw Function0, so nothing
 * here checks what it produces.
 */
package app.di;

import app.streaming.pip.DeviceControlsViewModel;

/**
 * Each invoke makes a new view model that is handed the same stored factory.
 */
public final class DeviceControlsViewModelFactory extends kotlin.jvm.internal.Lambda<DeviceControlsViewModel> implements kotlin.jvm.functions.Function0<DeviceControlsViewModel> {
  public final kotlin.jvm.functions.Function0 factory;

  public DeviceControlsViewModelFactory(kotlin.jvm.functions.Function0 factory) {
    super(0);
    this.factory = factory;
  }

  @Override public DeviceControlsViewModel invoke() {
    return new DeviceControlsViewModel(factory);
  }
}
