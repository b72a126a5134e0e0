package app.di;

import app.webrtc.render.GsonParser;

import com.google.gson.Gson;

import h0.a.a;

/**
 * Provides a GsonParser around the injected Gson, and builds a new parser on each get.
 */
public final class DingRepositoryFactoryProvider implements a<GsonParser> {
  public final DependencyModule module;

  public final a<Gson> gsonProvider;

  public DingRepositoryFactoryProvider(DependencyModule module, a<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonParser get() {
    Gson gson = gsonProvider.get();
    return new GsonParser(gson);
  }
}
