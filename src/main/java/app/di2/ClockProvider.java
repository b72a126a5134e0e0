/*
 * Each get call builds a new system clock in the device's default time zone as read at that
 * moment.
 */
package app.di2;

import java.time.Clock;
import java.time.ZoneId;

import javax.inject.Provider;

public final class ClockProvider implements Provider {
  public final AppModule module;

  public ClockProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return Clock.system(ZoneId.systemDefault());
  }
}
