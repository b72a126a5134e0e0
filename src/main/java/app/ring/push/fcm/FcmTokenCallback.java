/*
 * Receives the result of a Firebase instance-id request and hands it to a waiting thread through
 * shared state. On success the token goes into tokenRef; on failure, or when no token is present,
 * an exception goes into errorRef. The semaphore is released on every path, so the waiter wakes
 * after exactly one of the two references has been set.
 */
package app.ring.push.fcm;

import app.logging.Logger2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

public final class FcmTokenCallback<TResult> implements OnCompleteListener<InstanceIdResult> {

  public final AtomicReference errorRef;

  public final AtomicReference tokenRef;

  public final Semaphore tokenSemaphore;

  @Override
  public final void onComplete(Task<InstanceIdResult> task) {
    Intrinsics.checkNotNullParameter(task, "task");
    InstanceIdResult result;
    if (!task.isSuccessful()) {
      Logger2.error("FcmManager", "getInstanceId failed", task.getException());

      this.errorRef.set(task.getException());
    } else {
      result = task.getResult();
      String token = null;
      if (result != null) {
        token = result.getToken();
      }
      // A successful task with no result or no token counts as an error, so the waiter sees an
      // exception instead of a null token.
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
