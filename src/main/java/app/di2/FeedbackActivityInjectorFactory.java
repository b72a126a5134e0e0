/*
 * Supplies LiveStreamFeedbackBuilder objects bound to the stored AppComponent as enclosing
 * instance; get throws NullPointerException if component is null.
 */
package app.di2;

import javax.inject.Provider;

public class FeedbackActivityInjectorFactory implements Provider<Object> {
  public final AppComponent component;

  public FeedbackActivityInjectorFactory(AppComponent component) {
    this.component = component;
  }

  /**
   * Every call yields a fresh inner instance; nothing is retained here.
   */
  @Override
  public Object get() {
    return component.new LiveStreamFeedbackBuilder(null);
  }
}
