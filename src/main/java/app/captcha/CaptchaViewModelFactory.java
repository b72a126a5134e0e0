/*
 * Builds the captcha view model from the bundle given at construction, whatever view model class
 * the provider asks for.
 */
package app.captcha;

import android.os.Bundle;

import com.quarolor.android.captcha.CaptchaWebViewModel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class CaptchaViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    public final Bundle args;

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Each call builds a fresh model from the same bundle. The provider calls this only when
        // its store holds no model for the requested class.
        return (T) (new CaptchaWebViewModel(this.args));
    }

    public CaptchaViewModelFactory(Bundle args) {
        this.args = args;
    }
}
