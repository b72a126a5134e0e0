/*
 * Supplies a new ReasonAdapter on each get, after checking that the SignallingModule it was given
 * is non-null.
 */
package app.signalling.di;

import com.quarolor.nativestreaming.signalling.models.ReasonAdapter;

import java.util.Objects;

public final class ReasonAdapterProvider implements javax.inject.Provider {
  public final SignallingModule module;

  public ReasonAdapterProvider(SignallingModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    return new ReasonAdapter();
  }
}
