package app.livestream;

import app.ding.Ding;
import app.helpers.AppExtensionsKt;

import i0.q.c.j;
import i0.q.c.k;

/**
 * Sends each Ding to the owner's analytics with its id, kind and media server type. The trailing
 * true and 0 are the same for every ding.
 */
public final class DingSubscriber extends k implements i0.q.b.l<Ding, i0.l> {
  public final LiveViewSession owner;

  public DingSubscriber(LiveViewSession owner) {
    super(1);
    this.owner = owner;
  }

  @Override
  public Object g(Object obj) {
    Ding ding = (Ding) obj;
    j.e(ding, "it");
    this.owner.analytics.track(ding.getId(), ding.getKind(), AppExtensionsKt.getMediaServerType(ding), true, 0);
    return i0.l.a;
  }
}
