package app.ui.viewmodel;

/**
 * Interface for components using view models.
 *
 * @param <VM> The view model type.
 */
public interface ViewModelHost<VM extends BaseViewModel> {
    /**
     * @return The {@link Class} instance of the {@link VM} view model.
     */
    Class<VM> getViewModelClass();
}
