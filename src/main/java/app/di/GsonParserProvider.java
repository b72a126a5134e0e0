/*
 * Adapts a Gson provider into a GsonParser provider.
 */
package app.di;

import app.webrtc.render.GsonParser;

import com.google.gson.Gson;

import javax.inject.Provider;

/**
 * Provides a GsonParser around the injected Gson, and builds a new parser on each get.
 */
public final class GsonParserProvider implements Provider<GsonParser> {
  public final DependencyModule module;

  public final Provider<Gson> gsonProvider;

  public GsonParserProvider(DependencyModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonParser get() {
    // The Gson provider is asked again on every get, so whether parsers share one Gson depends on
    // that provider; a null Gson is passed on unchecked.
    Gson gson = gsonProvider.get();
    return new GsonParser(gson);
  }
}
