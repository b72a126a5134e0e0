/*
 * Supplies DevicesViewModelBuilder objects bound to the stored AppComponent as enclosing instance;
 * a null component makes get throw NullPointerException.
 */
package app.di2;

import javax.inject.Provider;

public class DevicesFragmentInjectorFactory implements Provider<Object> {
  public final AppComponent component;

  public DevicesFragmentInjectorFactory(AppComponent component) {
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
