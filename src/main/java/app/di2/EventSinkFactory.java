package app.di2;

import javax.inject.Provider;

public class EventSinkFactory implements Provider<Object> {
  public final AppComponent component;

  public EventSinkFactory(AppComponent component) {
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
