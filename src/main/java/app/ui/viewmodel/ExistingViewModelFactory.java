package app.ui.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * View model factory used to find existing view models, which will fail if
 * it cannot find one.
 */
public final class ExistingViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Only called when no existing view model was found, therefore it always
     * throws an exception.
     *
     * @param modelClass The class of the missing view model.
     * @param <T> The view model type.
     * @return Never returns normally.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // ViewModelProvider only calls create when its store has no instance of this class. So
        // reaching this line means the activity never created that exact class.
        throw new RuntimeException(
                "Existing view model not found for class: " + modelClass);
    }
}
