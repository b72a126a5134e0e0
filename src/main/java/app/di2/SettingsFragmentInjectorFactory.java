/*
 * Supplies SettingsViewModelBuilder objects bound to the stored AppComponent as enclosing
 * instance; get throws NullPointerException if component is null.
 */
package app.di2;

import javax.inject.Provider;

public class SettingsFragmentInjectorFactory implements Provider<Object> {
  public final AppComponent component;

  public SettingsFragmentInjectorFactory(AppComponent component) {
    this.component = component;
  }

  /**
   * Every call creates a fresh inner instance; nothing is kept.
   */
  @Override
  public Object get() {
    return component.new SettingsViewModelBuilder(null);
  }
}
