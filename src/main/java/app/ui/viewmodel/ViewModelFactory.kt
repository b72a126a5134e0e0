/*
 * Builds a view model from an injected lazy provider, restores its state from the given bundle (or
 * an empty bundle when none was given), and logs it.
 */
package app.ui.viewmodel

import android.os.Bundle
import app.logging.Logger2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A generic view model factory for [BaseViewModel] types.
 */
class ViewModelFactory<T : BaseViewModel>(
    private val modelClass: Class<T>,
    private val provider: dagger.Lazy<T>,
    private val args: Bundle?
) : ViewModelProvider.Factory {

  override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
    // The requested class must be a supertype of the configured class, otherwise an
    // IllegalArgumentException is thrown.
    require(modelClass.isAssignableFrom(this.modelClass)) { "Unexpected view model class: $modelClass" }
    val viewModel = provider.get()
    viewModel.restoreState(args ?: Bundle())
    Logger2.debug(viewModel.name, "Initialized.")
    return viewModel as VM
  }
}
