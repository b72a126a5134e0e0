package app.inject.platform;

import app.environment.Environment;

import com.google.gson.Gson;

import java.util.Objects;

import i0.q.c.j;

import m0.d0_2;

/**
 * Supplies a base builder pointed at the environment's base URL. Each get() makes a new builder,
 * so callers can extend it separately.
 */
public final class RetrofitBuilderProvider implements h0.a.a {
  public final NetworkModule module;
  public final h0.a.a<Environment> environmentProvider;
  public final h0.a.a<Gson> gsonProvider;

  public RetrofitBuilderProvider(NetworkModule module, h0.a.a<Environment> environmentProvider,
      h0.a.a<Gson> gsonProvider) {
    this.module = module;
    this.environmentProvider = environmentProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Object get() {
    NetworkModule module = this.module;
    Environment environment = environmentProvider.get();
    Gson gson = gsonProvider.get();
    Objects.requireNonNull(module);
    j.e(environment, "environment");
    j.e(gson, "gson");
    d0_2.b builder = new d0_2.b();
    // The base URL comes from the Environment that is injected at get() time.
    builder.a(environment.baseUrl);
    // converter factory backed by the given Gson, then the call adapter factory
    m0.j0.a.a converterFactory = new m0.j0.a.a(gson);
    builder.d.add(converterFactory);
    m0.i0.a.g callAdapterFactory = new m0.i0.a.g(null, false);
    builder.e.add(callAdapterFactory);
    j.d(builder, "Retrofit.Builder()\n     \u2026lAdapterFactory.create())");
    // The builder is returned unbuilt so callers can finish it.
    return builder;
  }
}
