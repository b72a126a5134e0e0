package app.di;

import com.quarolor.nativestreaming.ding.DingKindAdapter;

import h0.a.a;

/**
 * Each get returns a new DingKindAdapter; no instance is shared.
 */
public final class DingKindAdapterProvider implements a<DingKindAdapter> {
  public final DependencyModule module;

  public DingKindAdapterProvider(DependencyModule module) {
    this.module = module;
  }

  @Override
  public DingKindAdapter get() {
    return new DingKindAdapter();
  }
}
