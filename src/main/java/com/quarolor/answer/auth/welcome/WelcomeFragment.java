/*
 * Shows the welcome screen and hands its navigation to the hosting context. onAttach stores the
 * context as Navigator. onActivityCreated, which runs later in the fragment lifecycle, then
 * observes the shared WelcomeViewModel's navigationEvents and passes each WelcomeDestination to
 * that navigator. The other overrides supply the layout, view model class, log tag and binding
 * variable id that BaseFragment asks for.
 */
package com.quarolor.answer.auth.welcome;

import android.content.Context;
import android.os.Bundle;

import com.quarolor.answer.R;

import app.helpers.AppExtensionsKt;
import app.welcome.ui.WelcomeViewModel;
import app.ui.binding.DescriptionModuleBinding;
import app.ui.base.BaseFragment;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class WelcomeFragment extends BaseFragment<DescriptionModuleBinding, WelcomeViewModel> {

    public final String tag = "WelcomeFragment";
    public final Class<WelcomeViewModel> viewModelClass = WelcomeViewModel.class;
    public final int pageLimit = 5;

    public final int layoutId = R.layout.fragment_welcome_rw;
    public final boolean sharedViewModel = true;
    public Navigator navigator;

    @Override
    public boolean shouldInject() {
        return this.sharedViewModel;
    }

    @Override
    public String getLogTag() {
        return this.tag;
    }

    @Override
    public int getViewModelVariableId() {
        // Returns 5, the value held in pageLimit, as the binding variable id for the view model.
        return this.pageLimit;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // Runs the base setup first, then observes navigationEvents with the view lifecycle owner,
        // so events stop arriving once the fragment's view is destroyed.
        super.onActivityCreated(bundle);
        ((WelcomeViewModel) getViewModel()).navigationEvents.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object obj) {
                WelcomeDestination welcomeDestination = (WelcomeDestination) obj;
                Navigator navigator = WelcomeFragment.this.navigator;
                if (navigator != null) {
                    Intrinsics.checkNotNullExpressionValue(welcomeDestination, "it");
                    navigator.navigate(welcomeDestination);
                } else {
                    // A navigator that was never assigned fails here with
                    // UninitializedPropertyAccessException instead of the event being dropped
                    // silently; this can happen when onAttach found no Navigator under JUnit.
                    Intrinsics.throwUninitializedPropertyAccessException("navigator");
                    throw null;
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // A host that implements Navigator is stored. Otherwise attaching fails with
        // ClassCastException, unless AppExtensionsKt.isJUnitPresent() returns true, which leaves
        // navigator unset.
        if (context instanceof Navigator) {
            this.navigator = (Navigator) context;

        } else if (!AppExtensionsKt.isJUnitPresent()) {
            throw new ClassCastException(context + " must implement WelcomeFragment.Navigator");
        }
    }

    @Override
    public Class<WelcomeViewModel> getViewModelClass() {
        return this.viewModelClass;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    public interface Navigator {
        void navigate(WelcomeDestination destination);
    }
}
