package app.ui.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import app.logging.Logger2;
import app.ui.viewmodel.BaseViewModel;
import app.ui.viewmodel.ViewModelFactory;
import app.ui.viewmodel.ViewModelHost;
import app.ui.viewmodel.ViewModelUtils;

import dagger.Lazy;

import app.helpers.AppExtensionsKt;

import java.util.Objects;

import javax.inject.Inject;

/**
 * Common functionality for activities using a data binding layout and a view
 * model.
 *
 * @param <B> The data binding layout type.
 * @param <VM> The view model type.
 */
public abstract class BaseActivity<B extends ViewDataBinding, VM
        extends BaseViewModel>
        extends AppCompatActivity
        implements LayoutProvider<B>, ViewModelHost<VM> {

    public B binding;
    public VM viewModel;

    /** Used for lazy injection of the view model. */
    @Inject public Lazy<VM> viewModelLazy;
    @Inject public ViewModelUtils viewModelUtils;

    /**
     * Injects dependencies, attaches the view model and inflates the binding
     * layout as content view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Inject dependencies
        try {
            Logger2.debug(getLogTag(), "Injecting dependencies.");
            // Injection runs before super.onCreate so the injected fields are already set when the
            // checks below read them. An activity without an injector is still created, but
            // viewModelLazy then stays null and the check below throws.
            AppExtensionsKt.inject(this);
        } catch (IllegalArgumentException e) {
            Logger2.warn(getLogTag(), "No AndroidInjector implementation found.");
        }

        super.onCreate(savedInstanceState);

        if (viewModelLazy == null) {
            throw new IllegalStateException(
                    "No view model found for injection. Did you annotate the" +
                            " constructor with @Inject?");
        }

        // Inject the view model
        Objects.requireNonNull(viewModelUtils);
        final Class<VM> viewModelClass = getViewModelClass();
        // ViewModelProviders hands back the instance already stored for this activity, for example
        // after a rotation. The factory, and with it the intent extras, is only used the first
        // time.
        viewModel =
                ViewModelProviders
                        .of(this, new ViewModelFactory(
                                viewModelClass,
                                viewModelLazy,
                                getIntent().getExtras()))
                        .get(viewModelClass);

        Logger2.debug(getLogTag(), "View model " + viewModel.getName() + " attached.");

        // Inflate the layout and give it access to data binding.
        Logger2.debug(getLogTag(), "Inflating binding layout as content view.");
        final @LayoutRes int layoutId = getLayoutId();
        // The binding is null until this line runs, so getBinding returns null before onCreate.
        binding = DataBindingUtil.setContentView(this, layoutId);
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.setLifecycleOwner(this);

        // Variables only present if the view should have access to the view model.
        if (!binding.setVariable(getViewModelVariableId(), viewModel)) {
            Logger2.warn(getLogTag(), "No viewModel variable found in layout.");
        }
    }

    public final VM getViewModel() {
        return viewModel;
    }

    /**
     * @return The tag used for logging.
     */
    public abstract String getLogTag();

    /**
     * @return The ID of the variable in the binding layout that should have
     * access to the view model.
     */
    public abstract int getViewModelVariableId();

    /**
     * @return The binding layout implementation.
     */
    public final B getBinding() {
        return binding;
    }

}
