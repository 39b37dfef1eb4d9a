/*
 * Keeps the feed, both chip lists and the chosen chip indices as shared state. reload starts a
 * load, onContentLoaded rebuilds the chips and resets the choices, and selectApp or selectUser
 * toggle one chip. Each path ends in showFiltered, which recomputes the visible list from items
 * and the indices.
 */
package app.discover.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.R;
import app.billing.EditorPresenter;
import app.di.module.ServiceComponent;
import app.model.DiscoverItem;
import com.norvero.glitchy.App;

/**
 * Loads the feed through the editor's list loader and shows it, with one chip per app and per
 * author; a chosen chip narrows the feed, choosing it again clears it.
 */
public class DiscoverPresenter extends moxy.MvpPresenter<DiscoverView> {
    public EditorPresenter editor;
    public Context context;
    public List<DiscoverItem> items = new ArrayList<>();
    public List<FilterItem> apps = new ArrayList<>();
    public List<FilterItem> users = new ArrayList<>();
    public int selectedApp = -1;
    public int selectedUser = -1;

    public DiscoverPresenter() {
        // App.activityComponent must already hold a ServiceComponent, since it is read here at
        // construction.
        editor = ((ServiceComponent) App.activityComponent).getService();
        context = editor.activity;
    }

    @Override
    public void onFirstViewAttach() {
        // Moxy calls this once, for the first attached view, so a recreated view does not trigger
        // a reload.
        getViewState().setDescription(context.getString(R.string.discoverText), context.getString(R.string.discoverLink));
        reload();
    }

    /**
     * Loads the feed again; without a network it shows the check-connection view at once.
     */
    public void reload() {
        // Offline: error shown, spinner hidden and nothing loaded until reload is called again.
        // Online: the reverse, and the load starts.
        boolean online = editor.isNetworkAvailable();
        getViewState().showConnectionError(!online);
        getViewState().showLoading(online);
        if (online) {
            editor.getListLoader().loadList(new FeedLoadCallback(this));
        }
    }

    /**
     * A null list is a failed load.
     */
    public void onContentLoaded(List list) {
        getViewState().showLoading(false);
        // On failure the old items, chips and choices stay as they were.
        if (list == null) {
            getViewState().showConnectionError(true);
            return;
        }
        // A wrong element type in the raw list throws ClassCastException in the loop below, not
        // here.
        items = new ArrayList<DiscoverItem>(list);
        List<String> appNames = new ArrayList<>();
        List<String> userNames = new ArrayList<>();
        // Only first-seen names are kept: items from apps A, B, A give [A, B].
        for (DiscoverItem item : items) {
            if (!appNames.contains(item.app.name)) appNames.add(item.app.name);
            if (!userNames.contains(item.author)) userNames.add(item.author);
        }
        apps = toChips(appNames);
        users = toChips(userNames);
        // Old indices would point into the replaced lists; -1 for both lets every item through.
        selectedApp = -1;
        selectedUser = -1;
        getViewState().showApps(apps);
        getViewState().showUsers(users);
        showFiltered();
    }

    public static List<FilterItem> toChips(List<String> names) {
        // Sorts the caller's list in place, so chip indices follow the sorted order.
        Collections.sort(names, StringOrder.instance);
        List<FilterItem> chips = new ArrayList<>();
        for (String name : names) chips.add(new FilterItem(name));
        return chips;
    }

    public void selectApp(int index) {
        // With chip 2 chosen, selectApp(2) leaves none chosen, selectApp(5) moves the choice to 5,
        // and selectApp(-1) always clears; an index outside apps throws from apps.get.
        if (selectedApp >= 0) {
            apps.get(selectedApp).selected = false;
            getViewState().notifyAppChanged(selectedApp);
        }
        selectedApp = selectedApp == index ? -1 : index;
        if (selectedApp >= 0) {
            apps.get(selectedApp).selected = true;
            getViewState().notifyAppChanged(selectedApp);
        }
        showFiltered();
    }

    public void selectUser(int index) {
        if (selectedUser >= 0) {
            users.get(selectedUser).selected = false;
            getViewState().notifyUserChanged(selectedUser);
        }
        selectedUser = selectedUser == index ? -1 : index;
        if (selectedUser >= 0) {
            users.get(selectedUser).selected = true;
            getViewState().notifyUserChanged(selectedUser);
        }
        showFiltered();
    }

    /**
     * Shows the items that pass the chosen chips; the app label is left out while an app is chosen.
     */
    public void showFiltered() {
        // A null filter lets every item through on that side.
        ExactNameFilter appFilter = selectedApp < 0 ? null : new ExactNameFilter(apps.get(selectedApp).text);
        PrefixNameFilter userFilter = selectedUser < 0 ? null : new PrefixNameFilter(users.get(selectedUser).text);
        List<DiscoverItem> shown = new ArrayList<>();
        for (DiscoverItem item : items) {
            if ((appFilter == null || appFilter.test(item)) && (userFilter == null || userFilter.test(item))) {
                shown.add(item);
            }
        }
        getViewState().showContent(shown);
        getViewState().setAppLabelShown(selectedApp < 0);
        getViewState().refreshContent();
    }

    public static boolean matchesExactName(String name, DiscoverItem item) {
        // The match is case-sensitive: name Cam does not match app Camera.
        return item.app.name.equals(name);
    }

    public static boolean matchesNamePrefix(String name, DiscoverItem item) {
        // Name Al matches authors Alex and Alan.
        return item.author.startsWith(name);
    }

    /**
     * A link in the description opens in the browser.
     */
    public void onLinkClick(String link) {
        try {
            // Only a missing handler is caught; other exceptions propagate.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
