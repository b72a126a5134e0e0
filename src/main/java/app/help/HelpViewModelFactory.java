/*
 * Provider that builds a new HelpViewModel on every get() call, reading the Application from the
 * injected provider each time.
 */
package app.help;

import android.app.Application;

import com.quarolor.answer.presentation.help.HelpViewModel;

public final class HelpViewModelFactory implements javax.inject.Provider {
    /**
     * Provider is used as a raw type, so callers receive the view model as Object and must cast
     * it.
     */
    public final javax.inject.Provider<Application> applicationProvider;

    public HelpViewModelFactory(javax.inject.Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        return new HelpViewModel(this.applicationProvider.get());
    }
}
