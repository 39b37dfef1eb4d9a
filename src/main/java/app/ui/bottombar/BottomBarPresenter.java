/*
 * Obtains the editor presenter from the app's activity component when constructed; bottom bar
 * clicks send panel events to it.
 */
package app.ui.bottombar;

import app.billing.EditorPresenter;
import app.di.module.ServiceComponent;

import com.norvero.glitchy.App;

public class BottomBarPresenter extends moxy.MvpPresenter<BottomBarView> {

    public EditorPresenter editor;

    public BottomBarPresenter() {
        editor = ((ServiceComponent) App.activityComponent).getService();
    }
}
