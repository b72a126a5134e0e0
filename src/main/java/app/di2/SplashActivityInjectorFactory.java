/*
 * Supplies SplashActivityBuilder objects bound to the stored AppComponent as their enclosing
 * instance; a null component makes get throw NullPointerException.
 */
package app.di2;

import javax.inject.Provider;

public class SplashActivityInjectorFactory implements Provider<Object> {
  public final AppComponent component;

  public SplashActivityInjectorFactory(AppComponent component) {
    this.component = component;
  }

  /**
   * A new inner component instance on each call; none is reused.
   */
  @Override
  public Object get() {
    return component.new SplashActivityBuilder(null);
  }
}
