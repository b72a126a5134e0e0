/*
 * Supplies LiveStreamActivityBuilder objects bound to the stored AppComponent as enclosing
 * instance; if component is null, get throws NullPointerException.
 */
package app.di2;

import javax.inject.Provider;

public class LiveStreamActivityInjectorFactory implements Provider<Object> {
  public final AppComponent component;

  public LiveStreamActivityInjectorFactory(AppComponent component) {
    this.component = component;
  }

  /**
   * Every call constructs a new inner object; nothing is retained.
   */
  @Override
  public Object get() {
    return component.new LiveStreamActivityBuilder(null);
  }
}
