/*
 * Supplies TfaActivityBuilder objects bound to the stored AppComponent as enclosing instance; a
 * null component makes get throw NullPointerException.
 */
package app.di2;

import javax.inject.Provider;

public class TfaActivityInjectorFactory implements Provider<Object> {
  public final AppComponent component;

  public TfaActivityInjectorFactory(AppComponent component) {
    this.component = component;
  }

  /**
   * Each call returns a fresh inner instance of the component.
   */
  @Override
  public Object get() {
    return component.new TfaActivityBuilder(null);
  }
}
