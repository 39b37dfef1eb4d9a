/*
 * Fragment that shows a fixed layout and ignores every event. On onReady it clears the overlay
 * through the navigator of the editor presenter that App.activityComponent supplies, so that field
 * must already hold a ServiceComponent.
 */
package app.discover.extra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.R;
import app.di.module.ServiceComponent;
import app.event.core.Event;
import app.event.core.EventListener;
import com.norvero.glitchy.App;

/**
 * The overlay the discover screen's extra button puts up; back takes it down again.
 */
public class DiscoverNavAction extends Fragment implements EventListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.discover_nav_action, container, false);
    }

    /**
     * Every event is ignored; this overlay reacts only to onReady.
     */
    @Override
    public void onEvent(Event event) {
    }

    /**
     * Back removes this overlay.
     */
    @Override
    public void onReady() {
        ((ServiceComponent) App.activityComponent).getService().navigator.setOverlay(null);
    }
}
