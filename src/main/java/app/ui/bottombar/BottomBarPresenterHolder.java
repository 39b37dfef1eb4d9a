package app.ui.bottombar;

import app.billing.EditorPresenter;
import app.di.module.ServiceComponent;

import com.norvero.glitchy.App;

public class BottomBarPresenterHolder extends moxy.MvpPresenter<BottomBarView> {

    public EditorPresenter router;

    public BottomBarPresenterHolder() {
        // App.activityComponent must already be set and must be a ServiceComponent, or
        // construction fails.
        router = ((ServiceComponent) App.activityComponent).getService();
    }
}
