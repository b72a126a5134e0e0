package app.di2;

import javax.inject.Provider;

public class FcmStorageFactory implements Provider<Object> {
  public final AppComponent component;

  public FcmStorageFactory(AppComponent component) {
    this.component = component;
  }

  /**
   * Every call constructs a new inner instance of the component.
   */
  @Override
  public Object get() {
    return component.new DevicesViewModelBuilder(null);
  }
}
