/*
 * Returns a NetworkRequest with only the builder's defaults, since no transport or capability is
 * added.
 */
package app.di2;

import android.net.NetworkRequest;

import javax.inject.Provider;

public final class NetworkRequestProvider implements Provider {
  public final AppModule module;

  public NetworkRequestProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new NetworkRequest.Builder().build();
  }
}
