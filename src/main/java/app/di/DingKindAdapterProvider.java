/*
 * Supplies a new DingKindAdapter on every get call; the module reference is stored but not used by
 * get.
 */
package app.di;

import com.quarolor.nativestreaming.ding.DingKindAdapter;

import javax.inject.Provider;

public final class DingKindAdapterProvider implements Provider<DingKindAdapter> {
  public final DependencyModule module;

  public DingKindAdapterProvider(DependencyModule module) {
    this.module = module;
  }

  @Override
  public DingKindAdapter get() {
    return new DingKindAdapter();
  }
}
