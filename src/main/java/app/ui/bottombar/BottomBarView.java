/*
 * Moxy view contract for the bottom bar, adding nothing beyond MvpView and EventListener.
 */
package app.ui.bottombar;

import app.event.core.EventListener;

public interface BottomBarView extends moxy.MvpView, EventListener {
}
