/*
 * Supplies a new CloseCodeAdapter on each get, after checking that the SignallingModule it was
 * given is non-null.
 */
package app.signalling.di;

import com.quarolor.nativestreaming.signalling.models.CloseCodeAdapter;

import java.util.Objects;

public final class CloseCodeAdapterProvider implements javax.inject.Provider {
  public final SignallingModule module;

  public CloseCodeAdapterProvider(SignallingModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    return new CloseCodeAdapter();
  }
}
