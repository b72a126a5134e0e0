/*
 * Supplies LoginViewModelBuilder objects bound to the stored AppComponent as their enclosing
 * instance; a null component makes get throw NullPointerException.
 */
package app.di2;

import javax.inject.Provider;

public class LoginFragmentInjectorFactory implements Provider<Object> {
  public final AppComponent component;

  public LoginFragmentInjectorFactory(AppComponent component) {
    this.component = component;
  }

  /**
   * Each call constructs a new inner instance; none is cached.
   */
  @Override
  public Object get() {
    return component.new LoginViewModelBuilder(null);
  }
}
