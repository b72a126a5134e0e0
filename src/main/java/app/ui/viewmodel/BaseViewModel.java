package app.ui.viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * Base class for all view models within the application.
 */
public abstract class BaseViewModel extends AndroidViewModel {

    /**
     * The Application is handed to AndroidViewModel so subclasses can reach app-wide resources
     * without holding an activity.
     */
    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Restores the view model state by reading from the provided bundle.
     */
    public abstract void restoreState(Bundle bundle);

    /**
     * @return The name of this view model.
     */
    public abstract String getName();
}
