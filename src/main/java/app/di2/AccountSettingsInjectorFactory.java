/*
 * Supplies AccountSettingsBuilder objects bound to the stored AppComponent as their enclosing
 * instance; a null component makes get throw NullPointerException.
 */
package app.di2;

import javax.inject.Provider;

public class AccountSettingsInjectorFactory implements Provider<Object> {
  public final AppComponent component;

  public AccountSettingsInjectorFactory(AppComponent component) {
    this.component = component;
  }

  /**
   * A new inner component object is returned on each call.
   */
  @Override
  public Object get() {
    return component.new AccountSettingsBuilder(null);
  }
}
