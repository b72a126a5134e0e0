/*
 * Records the moments of a pending call's flow through chained setters (notification received and
 * attended, live-view tap, VOD request, live-view loading timeout or cancel, ding info request),
 * along with a device hardware id. build() then passes all of them to a new PendingCallStats. The
 * setters can run in any order and any number of times, and the last value written wins. dumpToLog
 * writes the tap, VOD and live-view loading times to Logger2, each paired with an elapsed figure
 * measured against the tap time.
 */
package com.quarolor.answer.data.call.stats;

import app.logging.Logger2;

/**
 * Collects call timestamps and builds a {@link PendingCallStats} from them.
 */
public final class PendingCallStatsBuilder {

  /**
   * These are boxed Longs that stay null until their setter runs, so events that never happened
   * reach PendingCallStats as null.
   */
  private Long notificationReceivedTime;
  private Long notificationAttendedTime;
  private Long callWindowOpenTime;
  private Long settingsLiveViewTap;
  /**
   * Unlike the Long fields, the VOD time is a primitive, so an unset value reaches build() and the
   * log as -1 rather than null.
   */
  private long vodRequestedTime = -1;
  private Long liveViewLoadingTimedOut;
  private Long liveViewLoadingCancelled;
  private Long dingInfoRequestedTime;

  /**
   * Starts as an empty string, so build() gets a null id only if a caller passes null to
   * deviceHardwareId.
   */
  private String deviceHardwareId = "";

  /***********
   * Setters *
   **********/

  public PendingCallStatsBuilder notificationReceived(long timeMs) {
    notificationReceivedTime = timeMs;
    return this;
  }

  public PendingCallStatsBuilder notificationAttended(long timeMs) {
    notificationAttendedTime = timeMs;
    return this;
  }

  public PendingCallStatsBuilder settingsLiveViewTap(long timeMs) {
    settingsLiveViewTap = timeMs;
    return this;
  }

  public PendingCallStatsBuilder vodRequested(long timeMs) {
    vodRequestedTime = timeMs;
    return this;
  }

  public PendingCallStatsBuilder liveViewLoadingTimedOut(long timeMs) {
    liveViewLoadingTimedOut = timeMs;
    return this;
  }

  public PendingCallStatsBuilder liveViewLoadingCancelled(long timeMs) {
    liveViewLoadingCancelled = timeMs;
    return this;
  }

  public PendingCallStatsBuilder deviceHardwareId(String hardwareId) {
    deviceHardwareId = hardwareId;
    return this;
  }

  public PendingCallStatsBuilder dingInfoRequested(long timeMs) {
    dingInfoRequestedTime = timeMs;
    return this;
  }

  public PendingCallStats build() {
    // Argument order must match the PendingCallStats constructor, which takes the tap and VOD
    // times first, not field order; several arguments are Long, so swapping two of them would
    // still compile.
    return new PendingCallStats(
        settingsLiveViewTap,
        vodRequestedTime,
        deviceHardwareId,
        liveViewLoadingTimedOut,
        liveViewLoadingCancelled,
        notificationReceivedTime,
        notificationAttendedTime,
        callWindowOpenTime,
        dingInfoRequestedTime);
  }

  /**
   * Each elapsedMs call passes the event time first and the tap time second; settingsLiveViewTap
   * may still be null here and is handed over as is.
   */
  public void dumpToLog() {
    Logger2.log(
        "PendingCallStatsBuilder",
        "Call Timestamps:\n"
            + "====================================================\n"
            + "Tap on live view button           = "
            + settingsLiveViewTap
            + '\n'
            + "VOD requested                     = "
            + vodRequestedTime
            + " ("
            + DateTimeExtensionsKt.elapsedMs(vodRequestedTime, settingsLiveViewTap)
            + " ms)"
            + '\n'
            + "====================================================\n"
            + "Live view loading cancelled       = "
            + liveViewLoadingCancelled
            + " ("
            + DateTimeExtensionsKt.elapsedMs(liveViewLoadingCancelled, settingsLiveViewTap)
            + " ms)"
            + '\n'
            + "Live view loading timed out       = "
            + liveViewLoadingTimedOut
            + " ("
            + DateTimeExtensionsKt.elapsedMs(liveViewLoadingTimedOut, settingsLiveViewTap)
            + " ms)"
            + '\n'
            + "====================================================\n");
  }
}
