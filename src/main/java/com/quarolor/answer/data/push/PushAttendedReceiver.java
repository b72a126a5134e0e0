/*
 * Handles a broadcast that carries a DingInfo extra. It first injects itself through the
 * application's Dagger AndroidInjector, which fills pnLiveStarter, then logs an analytics event
 * with the ding and device ids. Next it marks the notification attended on the device's
 * CallStatsBuilder and starts live view. Finally it opens DeviceCallActivity on top of its parent
 * stack and closes system dialogs. A missing DingInfo ends the work right after injection.
 */
package com.quarolor.answer.data.push;

import android.app.Application;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

import com.quarolor.answer.data.call.stats.CallStatsBuilder;
import com.quarolor.answer.data.call.stats.CallStatsCollector;
import com.quarolor.answer.presentation.call.DeviceCallActivity;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import app.logging.Logger2;
import com.quarolor.android.logger.Level;
import dagger.internal.Preconditions;
import app.core.common.live.push.PnLiveStarter;
import app.core.ding.DingInfo;

public final class PushAttendedReceiver extends BroadcastReceiver {
  public PnLiveStarter pnLiveStarter;
  @Override public void onReceive(Context context, Intent intent) {
    Application application = (Application) context.getApplicationContext();
    // An application class that doesn't implement HasAndroidInjector fails fast with a
    // RuntimeException instead of leaving pnLiveStarter unset.
    if (!(application instanceof HasAndroidInjector)) {
      throw new RuntimeException(String.format("%s does not implement %s",
          application.getClass().getCanonicalName(), HasAndroidInjector.class.getCanonicalName()));
    }
    HasAndroidInjector hasAndroidInjector = (HasAndroidInjector) application;
    AndroidInjector<Object> injector = hasAndroidInjector.androidInjector();
    Preconditions.checkNotNull(injector, "%s.androidInjector() returned null", hasAndroidInjector.getClass());
    injector.inject(this);
    // Without ding info nothing is logged, no call screen opens and system dialogs stay open.
    final DingInfo dingInfo = intent.getParcelableExtra("EXTRA_DING_INFO");
    if (dingInfo == null) {
      return;
    } else {
      // The event name and keys match constants in SessionAnalytics but are written as literals;
      // linkedMapOf keeps DingId before DeviceId.
      Logger2.dispatch$default(
          Logger2.INSTANCE, Level.ANALYTICS,
          "PushAttendedReceiver",
          "Notification Attended",
          null, MapsKt.linkedMapOf(new Pair[] {
              new Pair<>("DingId", String.valueOf(dingInfo.ids.dingId)),
              new Pair<>("DeviceId", String.valueOf(dingInfo.ids.deviceId))}),
          null,
          8);
    }

    final long deviceId = dingInfo.ids.deviceId;
    // A -1 in either id skips the stats update and live-view start, but the call screen below
    // still opens.
    if (deviceId != -1L && dingInfo.ids.dingId != -1L) {
      // A null result means no builder is registered for this device, and the attended mark is
      // skipped.
      CallStatsBuilder callStatsBuilder = CallStatsCollector.getCallStatsBuilder(deviceId, CallStatsBuilder.class);
      if (callStatsBuilder != null) {
        callStatsBuilder.setNotificationAttended();
      }
      pnLiveStarter.start(dingInfo);
    }

    // open the call screen together with its parent stack
    final Intent callIntent = new Intent(context, DeviceCallActivity.class);
    // Every extra of the incoming broadcast, DingInfo included, is copied to the activity.
    callIntent.putExtras(intent);
    // a unique action keeps each launched intent distinct
    callIntent.setAction(String.valueOf(System.currentTimeMillis()));
    // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP brings an
    // existing DeviceCallActivity forward and drops the activities above it.
    callIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    // The activity's declared parent is placed beneath it, so Back leads to that parent instead of
    // leaving the app.
    TaskStackBuilder.create(context).addNextIntentWithParentStack(callIntent).startActivities();

    // close open system dialogs such as the notification shade
    context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
  }

}
