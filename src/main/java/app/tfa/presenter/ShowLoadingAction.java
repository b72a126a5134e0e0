package app.tfa.presenter;

import app.mvp.base.View2;
import app.mvp.base.ViewAction;

/**
 * Shared stateless action. apply requires the view to be a TfaScreen.
 */
public final class ShowLoadingAction<V extends View2 > implements ViewAction {
    public static final ShowLoadingAction INSTANCE =new ShowLoadingAction();

    @Override
    public void apply(View2 view) {
        ((TfaScreen) view).showLoading();
    }
}
