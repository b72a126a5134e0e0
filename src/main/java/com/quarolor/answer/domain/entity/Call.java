/*
 * Immutable, serializable record of one call: ids for the call and its device, the ding kind, an
 * offset, an expiry flag, an optional pre-roll URL and SIP bridge addresses. Every value is fixed
 * in the constructor and read through final getters. EmptyCall and ErrorCall reuse this class with
 * the sentinel ids below.
 */
package com.quarolor.answer.domain.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;


import java.io.Serializable;

public class Call implements Serializable {

  /**
   * Negative sentinel ids. ErrorCall sets both id and deviceId to ERROR_ID and EmptyCall sets both
   * to EMPTY_ID, so callers can tell them apart by id.
   */
  public static final long ERROR_ID = -100;
  public static final long EMPTY_ID = -101;

  public static final Companion Companion = new Companion(null);

  private final long id;
  private final long deviceId;
  private final DingKind kind;
  private final long offset;
  private final boolean isExpired;
  private final String preRollUrl;
  private final boolean isSipBridge;
  private final String sipToUrl;
  private final String sipFromUrl;

  public Call(
      long id,
      long deviceId,
      DingKind kind,
      long offset,
      boolean isExpired,
      String preRollUrl,
      boolean isSipBridge,
      String sipToUrl,
      String sipFromUrl
  ) {
    // kind and sipToUrl must be non-null, or construction throws; preRollUrl and sipFromUrl are
    // not checked and may be null.
    Intrinsics.checkNotNullParameter(kind, "kind");
    Intrinsics.checkNotNullParameter(sipToUrl, "sipToUrl");
    this.id = id;
    this.deviceId = deviceId;
    this.kind = kind;
    this.offset = offset;
    this.isExpired = isExpired;
    this.preRollUrl = preRollUrl;
    this.isSipBridge = isSipBridge;
    this.sipToUrl = sipToUrl;
    this.sipFromUrl = sipFromUrl;
  }

  public final long getDeviceId() {
    return this.deviceId;
  }

  public final long getId() {
    return this.id;
  }

  public final DingKind getKind() {
    return this.kind;
  }

  public final long getOffset() {
    return this.offset;
  }

  public final String getPreRollUrl() {
    return this.preRollUrl;
  }

  public final String getSipFromUrl() {
    return this.sipFromUrl;
  }

  public final String getSipToUrl() {
    return this.sipToUrl;
  }

  public final boolean isExpired() {
    return this.isExpired;
  }

  public final boolean isSipBridge() {
    return this.isSipBridge;
  }

  public String toString() {
    // Renders every field in declaration order, for example Call(id=5, deviceId=7, kind=DING,
    // offset=0, isExpired=false, preRollUrl=null, ...).
    StringBuilder append = new StringBuilder("Call(id=").append(this.id).append(", deviceId=")
        .append(this.deviceId).append(", kind=").append(this.kind).append(", offset=")
        .append(this.offset).append(", isExpired=").append(this.isExpired).append(", preRollUrl=")
        .append(this.preRollUrl);
    append.append(", isSipBridge=").append(this.isSipBridge).append(", sipToUrl=")
        .append(this.sipToUrl)
        .append(", sipFromUrl=").append(this.sipFromUrl).append(')');
    return append.toString();
  }

  public final static class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
