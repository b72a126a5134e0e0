/*
 * Failure callback for the remote config fetch. It logs one fixed message under the ConfigModule
 * tag, and one shared INSTANCE serves every registration.
 */
package app.config;

import app.logging.Logger2;

import com.google.android.gms.tasks.OnFailureListener;

public final class FetchFailureListener implements OnFailureListener {
    public static final FetchFailureListener INSTANCE = new FetchFailureListener();

    @Override
    public final void onFailure(Exception exc) {
        Logger2.log("ConfigModule", "Firebase remote config is failed to fetch");
    }
}
