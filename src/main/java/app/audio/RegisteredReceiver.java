/*
 * BroadcastReceiver that tracks its own registration, so repeated register or unregister calls do
 * nothing. Subclasses give the intent filter through start, which runs only when registration
 * actually happens. The flag stops a second unregisterReceiver call, which Android rejects with
 * IllegalArgumentException.
 */
package app.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import kotlin.jvm.internal.Intrinsics;

public abstract class RegisteredReceiver extends BroadcastReceiver {
    public boolean registered;

    public abstract IntentFilter start();

    public final void register(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!this.registered) {
            IntentFilter intentFilter = start();
            context.registerReceiver((BroadcastReceiver)this, intentFilter);
            this.registered = true;
        }
    }

    public final void unregister(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (this.registered) {
            context.unregisterReceiver((BroadcastReceiver)this);
            this.registered = false;
        }
    }
}
