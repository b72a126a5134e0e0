/*
 * Supplies an audio focus helper for injection, choosing the implementation anew at every get and
 * building it around appProvider's App.
 */
package app.di2;

import android.os.Build;

import com.quarolor.answer.app.App;

import app.audio.LegacyAudioFocus;
import app.audio.OreoAudioFocus;

import javax.inject.Provider;

public final class AudioFocusProvider implements Provider {
  public final AppModule module;
  public final Provider<App> appProvider;

  public AudioFocusProvider(AppModule module, Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  /**
   * Returns an audio-focus object: OreoAudioFocus on API level 26 or higher, LegacyAudioFocus
   * below that.
   */
  @Override
  public Object get() {
    App app = appProvider.get();
    // SDK_INT is read at run time, so for example API 25 gets LegacyAudioFocus and API 26 gets
    // OreoAudioFocus.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new OreoAudioFocus(app) : new LegacyAudioFocus(app);
  }
}
