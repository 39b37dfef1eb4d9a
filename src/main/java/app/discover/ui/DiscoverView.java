/*
 * Declares what the discover presenter drives: description, loading and error toggles, the feed,
 * and two chip lists with per-chip change notices.
 */
package app.discover.ui;

import java.util.List;

import app.event.core.EventListener;
import app.model.DiscoverItem;

/**
 * What DiscoverPresenter drives on the discover screen. onReady is the back key.
 */
public interface DiscoverView extends moxy.MvpView, EventListener {
    void setDescription(String description, String link);

    /**
     * index is a position in the list last passed to showUsers; notifyAppChanged uses the showApps
     * list the same way.
     */
    void notifyUserChanged(int index);

    void notifyAppChanged(int index);

    void showLoading(boolean progress);

    void showConnectionError(boolean shown);

    void showContent(List<DiscoverItem> items);

    void refreshContent();

    void showApps(List<FilterItem> items);

    void showUsers(List<FilterItem> items);

    void setAppLabelShown(boolean appLabelShown);
}
