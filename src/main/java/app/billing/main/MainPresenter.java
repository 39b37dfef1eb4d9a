/*
 * Compares event names exactly. Any event other than closeApp is dropped, and closeApp goes
 * through the view state, which delivers finishScreen once.
 */
package app.billing.main;

import app.billing.EditorPresenter;
import app.event.core.Event;
import app.event.core.EventListener;
import moxy.MvpPresenter;

/**
 * MainActivity's presenter. It is the editor's messageHandler: "closeApp" finishes the activity.
 */
public class MainPresenter extends MvpPresenter<MainView> implements EventListener {
    public EditorPresenter service;

    @Override
    public void onEvent(Event event) {
        if ("closeApp".equals(event.name)) {
            getViewState().finishScreen();
        }
    }

    @Override
    public void onReady() {
    }
}
