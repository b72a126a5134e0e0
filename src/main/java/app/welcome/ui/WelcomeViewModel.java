/*
 * View model for the welcome screen that exposes navigationEvents, a SingleLiveEvent of
 * WelcomeDestination, for observers to act on, and reports "WelcomeViewModel" as its name to
 * BaseViewModel.
 */
package app.welcome.ui;

import android.app.Application;
import android.os.Bundle;

import app.ui.viewmodel.BaseViewModel;
import app.ui.SingleLiveEvent;
import com.quarolor.answer.auth.welcome.WelcomeDestination;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class WelcomeViewModel extends BaseViewModel {
   public final String tag;
   @NotNull
   public final SingleLiveEvent<WelcomeDestination> navigationEvents;

   @NotNull
   @Override
   public String getName() {
      return this.tag;
   }

   @Override
   public void restoreState(@NotNull Bundle bundle) {
      // Nothing is restored; the bundle is only checked for null.
      Intrinsics.checkNotNullParameter(bundle, "bundle");
   }

   public WelcomeViewModel(@NotNull Application application) {
      // Java requires super first, so a null application reaches BaseViewModel before the check
      // below throws.
      super(application);
      Intrinsics.checkNotNullParameter(application, "application");
      this.tag = "WelcomeViewModel";
      this.navigationEvents = new SingleLiveEvent<>();
   }
}
