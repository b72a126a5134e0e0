package app.ring.push.fcm;

import app.logging.Logger2;

import d.d.a.b.h.c;
import d.d.a.b.h.h;
import d.d.c.r.o;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Completion handler for a token request. It hands the outcome to a waiting thread through the
 * shared references.
 */
public final class FcmTokenCallback<TResult> implements c<o> {

  public final AtomicReference errorRef;

  public final AtomicReference tokenRef;

  public final Semaphore tokenSemaphore;

  @Override
  public final void a(h<o> task) {
    Intrinsics.checkNotNullParameter(task, "task");
    o result;
    // Exactly one of errorRef or tokenRef is set on each call, before the permit is released. The
    // waiter can therefore read it once it acquires the permit.
    if (!task.o()) {
      Logger2.error("FcmManager", "getInstanceId failed", task.j());

      this.errorRef.set(task.j());
    } else {
      result = task.k();
      String token = null;
      if (result != null) {
        token = result.b();
      }
      // A null result and a null token both count as a missing token.
      if (token == null) {
        this.errorRef.set(new Exception("Token is empty"));
      } else {
        this.tokenRef.set(token);
      }
    }
    // Wakes the thread that waits for the token request to finish.
    this.tokenSemaphore.release();
  }

  public FcmTokenCallback(AtomicReference errorRef, AtomicReference tokenRef, Semaphore tokenSemaphore) {
    this.errorRef = errorRef;
    this.tokenRef = tokenRef;
    this.tokenSemaphore = tokenSemaphore;
  }
}
