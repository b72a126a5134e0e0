/*
 * Supplies HelpActivityBuilder objects bound to the stored AppComponent as their enclosing
 * instance; a null component makes get throw NullPointerException.
 */
package app.di2;

import javax.inject.Provider;

public class HelpActivityInjectorFactory implements Provider<Object> {
  public final AppComponent component;

  public HelpActivityInjectorFactory(AppComponent component) {
    this.component = component;
  }

  /**
   * Every call creates a new inner instance of the component; nothing is cached.
   */
  @Override
  public Object get() {
    return component.new HelpActivityBuilder(null);
  }
}
