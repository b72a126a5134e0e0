package app.di;

import com.quarolor.android.net.core.LoggingInterceptor;

import h0.a.a;

/**
 * Tags its interceptor "Network - Ding" so ding traffic can be told apart in logs.
 */
public final class DingLoggingInterceptorProvider implements a<LoggingInterceptor> {
  public final DependencyModule module;

  public DingLoggingInterceptorProvider(DependencyModule module) {
    this.module = module;
  }

  @Override
  public LoggingInterceptor get() {
    return new LoggingInterceptor("Network - Ding", null);
  }
}
