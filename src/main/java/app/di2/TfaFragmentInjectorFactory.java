/*
 * Supplies TfaViewModelBuilder objects bound to the stored AppComponent as enclosing instance; get
 * throws NullPointerException when component is null.
 */
package app.di2;

import javax.inject.Provider;

public class TfaFragmentInjectorFactory implements Provider<Object> {
  public final AppComponent component;

  public TfaFragmentInjectorFactory(AppComponent component) {
    this.component = component;
  }

  /**
   * Every call yields a new inner component instance.
   */
  @Override
  public Object get() {
    return component.new TfaViewModelBuilder(null);
  }
}
