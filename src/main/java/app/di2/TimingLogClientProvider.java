/*
 * Builds a RemoteSink that sends to the environment's timing and remote log URLs, then stamps it
 * with app version and brand metadata. The version is read from the package manager for this app's
 * own package.
 */
package app.di2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.environment.Environment;
import app.logging.remote.RemoteSink;

import javax.inject.Provider;

public final class TimingLogClientProvider implements Provider {
  public final AppModule module;
  public final Provider<Context> contextProvider;
  public final Provider<Environment> environmentProvider;

  public TimingLogClientProvider(AppModule module, Provider<Context> contextProvider,
      Provider<Environment> environmentProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Object get() {
    Context context = contextProvider.get();
    Environment environment = environmentProvider.get();
    RemoteSink sink = new RemoteSink(context, environment.timingLogUrl, environment.remoteLogUrl, null, null, 8);
    // Stays -1 if the package lookup fails, so metadata then records "-1" for the code.
    int versionCode = -1;
    String versionName;
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      versionCode = packageInfo.versionCode;
      versionName = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // Fallback name written to metadata when the package cannot be found.
      versionName = "(unknown)";
    }
    // Metadata entries are added after construction, so the sink holds them once returned.
    sink.metadata.put("app_version_code", String.valueOf(versionCode));
    sink.metadata.put("app_version_name", versionName);
    sink.metadata.put("app_brand", "example_brand");
    return sink;
  }
}
