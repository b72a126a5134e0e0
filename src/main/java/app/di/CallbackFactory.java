package app.di;

import app.streaming.pip.DeviceControlsViewModel;

/**
 * Each invoke makes a new view model that is handed the same stored factory.
 */
public final class CallbackFactory extends i0.q.c.k implements i0.q.b.a<DeviceControlsViewModel> {
  public final i0.q.b.a factory;

  public CallbackFactory(i0.q.b.a factory) {
    super(0);
    this.factory = factory;
  }

  @Override public DeviceControlsViewModel invoke() {
    return new DeviceControlsViewModel(factory);
  }
}
