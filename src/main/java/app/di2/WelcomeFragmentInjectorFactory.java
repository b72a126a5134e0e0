/*
 * Supplies WelcomeFragmentBuilder objects bound to the stored AppComponent as enclosing instance;
 * if component is null, get throws NullPointerException.
 */
package app.di2;

import javax.inject.Provider;

public class WelcomeFragmentInjectorFactory implements Provider<Object> {
  public final AppComponent component;

  public WelcomeFragmentInjectorFactory(AppComponent component) {
    this.component = component;
  }

  /**
   * A fresh inner instance is created on every call, never reused.
   */
  @Override
  public Object get() {
    return component.new WelcomeFragmentBuilder(null);
  }
}
