/*
 * Parcelable contract for a dialog id and an optional serializable payload used in listener
 * callbacks.
 */
package ui.dialog;

import android.os.Parcelable;

import java.io.Serializable;

public abstract class DialogConfigBase implements Parcelable {

  public abstract int getDialogId();

  public abstract Serializable getPayload();
}
