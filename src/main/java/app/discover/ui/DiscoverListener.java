/*
 * Callbacks for feed cell taps, carrying either the item's app or its author's username.
 */
package app.discover.ui;

import app.model.AppInfo;

public interface DiscoverListener {
    void onAppSelected(AppInfo appInfo);

    void onUserSelected(String username);
}
