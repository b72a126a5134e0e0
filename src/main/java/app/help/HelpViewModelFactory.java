package app.help;

import android.app.Application;

import com.quarolor.answer.presentation.help.HelpViewModel;

public final class HelpViewModelFactory implements h0.a.a {
    public final h0.a.a<Application> applicationProvider;

    public HelpViewModelFactory(h0.a.a<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        return new HelpViewModel(this.applicationProvider.get());
    }
}
