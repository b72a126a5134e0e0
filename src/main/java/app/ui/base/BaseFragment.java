package app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import app.logging.Logger2;
import app.ui.viewmodel.BaseViewModel;
import app.ui.viewmodel.ExistingViewModelFactory;
import app.ui.viewmodel.ViewModelFactory;
import app.ui.viewmodel.ViewModelHost;
import app.ui.viewmodel.ViewModelUtils;

import dagger.Lazy;

import app.helpers.AppExtensionsKt;

import java.util.Objects;

import javax.inject.Inject;

/**
 * Common functionality for fragments using a data binding layout and a view
 * model.
 *
 * @param <B> The data binding layout type.
 * @param <VM> The view model type.
 */
public abstract class BaseFragment<B extends ViewDataBinding, VM
        extends BaseViewModel>
        extends Fragment
        implements LayoutProvider<B>, ViewModelHost<VM> {

    public B binding;
    public VM viewModel;

    /** Used for lazy injection of the view model. */
    @Inject public Lazy<VM> viewModelLazy;
    @Inject public ViewModelUtils viewModelUtils;

    /**
     * Attaches the view model, injected if {@code shouldInject()} is
     * {@code true} or otherwise taken from the parent activity, and declares
     * it to the binding.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // True gives this fragment its own view model. False shares the one the activity already
        // holds.
        if (shouldInject()) {
            if (viewModelLazy == null) {
                throw new IllegalStateException(
                        "No view model found for injection. Did you " +
                                "annotate the constructor with @Inject?");
            }

            // Inject the view model
            Objects.requireNonNull(viewModelUtils);
            final Class<VM> viewModelClass = getViewModelClass();
            // This view model is scoped to the fragment, not the activity. getArguments may be
            // null here, and that null is passed on to the factory.
            viewModel =
                    ViewModelProviders
                            .of(this, new ViewModelFactory(
                                    viewModelClass,
                                    viewModelLazy,
                                    getArguments()))
                            .get(viewModelClass);

            Logger2.debug(getLogTag(),
                    "View model " + viewModel.getName() + " attached.");
        } else {
            // getActivity is null when the fragment is not attached, and requireNonNull then
            // throws.
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity);

            // The activity must already have stored a view model of exactly getViewModelClass().
            // Otherwise ExistingViewModelFactory throws. BaseActivity creates its view model in
            // onCreate, which runs before this method.
            viewModel =
                    ViewModelProviders
                            .of(activity, new ExistingViewModelFactory())
                            .get(getViewModelClass());

            Logger2.debug(getLogTag(), "View model " + viewModel.getName() +
                    " attached from parent activity.");
        }

        // Declare view model to binding.
        if (!binding.setVariable(getViewModelVariableId(), viewModel)) {
            Logger2.warn(getLogTag(), "No viewModel variable found in layout.");
        }

        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Triggers injection of dependencies prior to the normal attach flow.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        // Inject dependencies
        try {
            Logger2.debug(getLogTag(), "Injecting dependencies.");
            // Injection happens before super.onAttach, so the fields are set before
            // onActivityCreated reads them. A failure is only logged. It matters only when
            // shouldInject returns true.
            AppExtensionsKt.inject(this);
        } catch (IllegalArgumentException e) {
            Logger2.warn(getLogTag(), "No AndroidInjector implementation found.");
        }

        super.onAttach(context);
    }

    /**
     * Inflates the binding layout and gives it access to data binding.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // Inflate the layout and give it access to data binding.
        Logger2.debug(getLogTag(), "Inflating binding layout.");
        @LayoutRes final int layoutId = getLayoutId();
        // The attach flag is false because the fragment manager adds the returned root to the
        // container itself. Attaching it here as well would add the view twice.
        binding =
                DataBindingUtil.inflate(
                        inflater,
                        layoutId,
                        container,
                        false);
        binding.setLifecycleOwner(this);

        return binding.getRoot();
    }

    public final VM getViewModel() {
        return viewModel;
    }

    /**
     * Indicates whether the view model should be injected when the fragment is
     * created. Defaults to {@code false}, since the view model will be obtained
     * from the activity by default.
     *
     * @return {@code true} if a new instance should be used as view model (see
     *         {@link #getViewModel()}).
     */
    public boolean shouldInject() {
        // By default, fragments share the activity's view model instead of injecting their own.
        return false;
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
