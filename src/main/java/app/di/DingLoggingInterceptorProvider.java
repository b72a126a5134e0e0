/*
 * Supplies a new LoggingInterceptor tagged "Network - Ding" on each get call, passing null as its
 * second constructor argument.
 */
package app.di;

import com.quarolor.android.net.core.LoggingInterceptor;

import javax.inject.Provider;

public final class DingLoggingInterceptorProvider implements Provider<LoggingInterceptor> {
  public final DependencyModule module;

  public DingLoggingInterceptorProvider(DependencyModule module) {
    this.module = module;
  }

  @Override
  public LoggingInterceptor get() {
    return new LoggingInterceptor("Network - Ding", null);
  }
}
