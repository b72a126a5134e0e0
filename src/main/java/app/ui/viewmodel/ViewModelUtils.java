package app.ui.viewmodel;

/**
 * Utility class for view model injection.
 */
public final class ViewModelUtils {
}
