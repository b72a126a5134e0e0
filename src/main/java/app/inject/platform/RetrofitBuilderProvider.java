/*
 * Prepares a Retrofit.Builder whose base URL comes from the injected Environment, with Gson body
 * conversion and RxJava 2 return types. It returns the builder unbuilt, so the caller can still
 * set a client before calling build().
 */
package app.inject.platform;

import app.environment.Environment;

import com.google.gson.Gson;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitBuilderProvider implements javax.inject.Provider {
  public final NetworkModule module;
  public final javax.inject.Provider<Environment> environmentProvider;
  public final javax.inject.Provider<Gson> gsonProvider;

  public RetrofitBuilderProvider(NetworkModule module, javax.inject.Provider<Environment> environmentProvider,
      javax.inject.Provider<Gson> gsonProvider) {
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
    Intrinsics.checkNotNullParameter(environment, "environment");
    Intrinsics.checkNotNullParameter(gson, "gson");
    Retrofit.Builder builder = new Retrofit.Builder();
    // Retrofit rejects a base URL whose path does not end in a slash, so a bad Environment value
    // fails inside this get.
    builder.baseUrl(environment.baseUrl);
    // converter factory backed by the given Gson, then the call adapter factory
    GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
    // Retrofit tries converters in the order they are added, and Gson accepts every type, so any
    // converter added later to this builder would never be reached.
    builder.addConverterFactory(converterFactory);
    RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
    builder.addCallAdapterFactory(callAdapterFactory);
    Intrinsics.checkNotNullExpressionValue(builder, "Retrofit.Builder()\n     \u2026lAdapterFactory.create())");
    return builder;
  }
}
