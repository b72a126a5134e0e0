/*
 * Welcome screen fragment that wires three buttons to WelcomeClickListener, marks onboarding
 * complete once its view exists, and lets its presenter toggle button visibility. Dependencies are
 * injected in onAttach before the base class runs, and createPresenter hands the injected storage
 * to WelcomePresenterImpl. Child views come from a lazily built id-to-view cache, which is cleared
 * when the view is destroyed and when the presenter becomes ready, so views from an earlier layout
 * are not reused.
 */
package app.welcome;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.helpers.AppExtensionsKt;
import app.logging.Logger2;
import app.mvp.base.BaseFragment;
import app.mvp.base.Presenter;
import app.session.SessionBackend;
import app.session.SessionStorage;

import com.quarolor.android.safe.button.DefaultAlternateButton;
import com.quarolor.android.safe.button.DefaultMainButton;
import com.quarolor.answer.R;

import java.util.HashMap;

public final class WelcomeFragment2 extends BaseFragment implements WelcomeView {
    /**
     * Maps Integer ids to Views; it stays null until the first lookup.
     */
    public HashMap viewCache;
    public SessionStorage storage;
    public SessionBackend authService;

    @Override
    public Presenter createPresenter() {
        // Uses the storage field, which onAttach fills before calling the base onAttach.
        return new WelcomePresenterImpl(this.storage);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_welcome, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((WelcomePresenter) getPresenter()).completeOnboarding();
        ((DefaultMainButton) findCachedView(R.id.login)).setOnClickListener(new WelcomeClickListener(0, this));
        ((DefaultAlternateButton) findCachedView(R.id.navigateMainAppButton)).setOnClickListener(new WelcomeClickListener(1, this));
        ((TextView) findCachedView(R.id.learnMore)).setOnClickListener(new WelcomeClickListener(2, this));
    }

    @Override
    public void setButtonsVisible(boolean buttonsVisible, boolean learnMoreVisible) {
        // Only the main-app button and the learn-more link are toggled; the login button is not
        // touched here.
        View mainAppButton = findCachedView(R.id.navigateMainAppButton);
        mainAppButton.setVisibility(buttonsVisible ? View.VISIBLE : View.GONE);
        View learnMoreView = findCachedView(R.id.learnMore);
        learnMoreView.setVisibility(learnMoreVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(Throwable error) {
        Logger2.error("WelcomeFragment2", "Unexpected error: ", error);
    }

    @Override
    public void onPresenterReady() {
        // Clearing the cache here forces fresh lookups after the presenter is ready.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    // Looks a view up in the fragment's root view once and caches it by id.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A null result from findViewById is cached as well, but the next lookup sees null again
        // and searches again.
        if (view == null) {
            View root = this.getView();
            // With no root view nothing is cached, so a later call made once the view exists still
            // finds the child.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so the fields are set before the base class's
        // attach logic runs.
        AppExtensionsKt.inject(this);
        super.onAttach(context);
    }
}
