/*
 * Kotlin one-argument function that, for each Ding it receives, reports a start to the owner's
 * analytics with the ding's id, its kind and the media server type derived from it, then returns
 * Unit.
 */
package app.livestream;

import app.ding.Ding;
import app.helpers.AppExtensionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DingSubscriber extends Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Ding, kotlin.Unit> {
  public final LiveViewSession owner;

  public DingSubscriber(LiveViewSession owner) {
    super(1);
    this.owner = owner;
  }

  @Override
  public kotlin.Unit invoke(Ding obj) {
    Ding ding = (Ding) obj;
    Intrinsics.checkNotNullParameter(ding, "it");
    this.owner.analytics.markStarted(ding.getId(), ding.getKind(), AppExtensionsKt.getMediaServerType(ding), true, 0);
    return kotlin.Unit.INSTANCE;
  }
}
