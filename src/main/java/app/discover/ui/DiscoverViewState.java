/*
 * Each method wraps its call in a command and lets the command queue apply that command's
 * strategy. It returns if no view is attached; otherwise it calls every attached view and then
 * afterApply. AddToEndSingleStrategy keeps the newest command of each kind for replay.
 * SkipStrategy commands are never kept, so they reach only views attached at call time.
 */
package app.discover.ui;

import java.util.List;

import app.event.core.Event;
import app.model.DiscoverItem;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Records DiscoverPresenter's view calls and replays the lasting ones (content, chips, loading and
 * error state) to a view that attaches later; one-off calls (chip refresh, events, back) are only
 * passed on.
 */
public class DiscoverViewState extends MvpViewState<DiscoverView> implements DiscoverView {

    /**
     * Both strings are kept by reference; the presenter sends them once, from onFirstViewAttach,
     * so replay is the only way a recreated view gets them.
     */
    public class SetDescriptionCommand extends ViewCommand<DiscoverView> {
        public final String description;
        public final String link;

        public SetDescriptionCommand(String description, String link) {
            super("setDescription", AddToEndSingleStrategy.class);
            this.description = description;
            this.link = link;
        }

        @Override
        public void apply(DiscoverView view) {
            view.setDescription(this.description, this.link);
        }
    }

    @Override
    public void setDescription(String description, String link) {
        SetDescriptionCommand command = new SetDescriptionCommand(description, link);
        viewCommands.beforeApply(command);
        // Returning here still leaves the command queued, so the description reaches the first
        // view that attaches.
        if (hasNotView()) {
            return;
        }
        // Views are called in the order of the views collection, and afterApply runs only if none
        // of them throws.
        for (DiscoverView view : views) {
            view.setDescription(description, link);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Carries a chip index into the users list and is never replayed; a later view instead reads
     * each chip's selected flag from the replayed showUsers list.
     */
    public class NotifyUserChangedCommand extends ViewCommand<DiscoverView> {
        public final int index;

        public NotifyUserChangedCommand(int index) {
            super("notifyUserChanged", SkipStrategy.class);
            this.index = index;
        }

        @Override
        public void apply(DiscoverView view) {
            view.notifyUserChanged(this.index);
        }
    }

    @Override
    public void notifyUserChanged(int index) {
        NotifyUserChangedCommand command = new NotifyUserChangedCommand(index);
        viewCommands.beforeApply(command);
        // Returning here with no view means this notice reaches nobody.
        if (hasNotView()) {
            return;
        }
        for (DiscoverView view : views) {
            view.notifyUserChanged(index);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Works like the user notice, but for an index into the apps list.
     */
    public class NotifyAppChangedCommand extends ViewCommand<DiscoverView> {
        public final int index;

        public NotifyAppChangedCommand(int index) {
            super("notifyAppChanged", SkipStrategy.class);
            this.index = index;
        }

        @Override
        public void apply(DiscoverView view) {
            view.notifyAppChanged(this.index);
        }
    }

    @Override
    public void notifyAppChanged(int index) {
        // The presenter sends this twice when it moves a choice: once for the old chip, once for
        // the new one.
        NotifyAppChangedCommand command = new NotifyAppChangedCommand(index);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DiscoverView view : views) {
            view.notifyAppChanged(index);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Only the newest loading flag is kept, so a reattached view sees the state from the last
     * reload or load result.
     */
    public class ShowLoadingCommand extends ViewCommand<DiscoverView> {
        public final boolean progress;

        public ShowLoadingCommand(boolean progress) {
            super("showLoading", AddToEndSingleStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(DiscoverView view) {
            view.showLoading(this.progress);
        }
    }

    @Override
    public void showLoading(boolean progress) {
        // reload passes true when online and false when offline; onContentLoaded always passes
        // false.
        ShowLoadingCommand command = new ShowLoadingCommand(progress);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DiscoverView view : views) {
            view.showLoading(progress);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Each of this and showLoading keeps its own latest value, so a replay restores both.
     */
    public class ShowConnectionErrorCommand extends ViewCommand<DiscoverView> {
        public final boolean shown;

        public ShowConnectionErrorCommand(boolean shown) {
            super("showConnectionError", AddToEndSingleStrategy.class);
            this.shown = shown;
        }

        @Override
        public void apply(DiscoverView view) {
            view.showConnectionError(this.shown);
        }
    }

    @Override
    public void showConnectionError(boolean shown) {
        // The value is true when offline or after a failed load, and false at the start of an
        // online reload.
        ShowConnectionErrorCommand command = new ShowConnectionErrorCommand(shown);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DiscoverView view : views) {
            view.showConnectionError(shown);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Holds the list object itself; the presenter builds a new list on every showFiltered call and
     * keeps no reference to it, so the presenter never changes a held list later.
     */
    public class ShowContentCommand extends ViewCommand<DiscoverView> {
        public final List<DiscoverItem> items;

        public ShowContentCommand(List<DiscoverItem> items) {
            super("showContent", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(DiscoverView view) {
            view.showContent(this.items);
        }
    }

    @Override
    public void showContent(List<DiscoverItem> items) {
        ShowContentCommand command = new ShowContentCommand(items);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DiscoverView view : views) {
            view.showContent(items);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Because this command is skipped, a view attached later gets showContent replayed without a
     * refresh after it.
     */
    public class RefreshContentCommand extends ViewCommand<DiscoverView> {
        public RefreshContentCommand() {
            super("refreshContent", SkipStrategy.class);
        }

        @Override
        public void apply(DiscoverView view) {
            view.refreshContent();
        }
    }

    @Override
    public void refreshContent() {
        // Sent after showContent and setAppLabelShown in every showFiltered call.
        RefreshContentCommand command = new RefreshContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DiscoverView view : views) {
            view.refreshContent();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Holds the presenter's apps list by reference, so chip selected flags the presenter sets
     * later are visible on replay.
     */
    public class ShowAppsCommand extends ViewCommand<DiscoverView> {
        public final List<FilterItem> items;

        public ShowAppsCommand(List<FilterItem> items) {
            super("showApps", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(DiscoverView view) {
            view.showApps(this.items);
        }
    }

    @Override
    public void showApps(List<FilterItem> items) {
        // Sent once per successful load, after the chip list has been rebuilt.
        ShowAppsCommand command = new ShowAppsCommand(items);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DiscoverView view : views) {
            view.showApps(items);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Shares the list the same way ShowAppsCommand does, but for the users list.
     */
    public class ShowUsersCommand extends ViewCommand<DiscoverView> {
        public final List<FilterItem> items;

        public ShowUsersCommand(List<FilterItem> items) {
            super("showUsers", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(DiscoverView view) {
            view.showUsers(this.items);
        }
    }

    @Override
    public void showUsers(List<FilterItem> items) {
        ShowUsersCommand command = new ShowUsersCommand(items);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DiscoverView view : views) {
            view.showUsers(items);
        }
        viewCommands.afterApply(command);
    }

    /**
     * The value is false while an app chip is chosen, and the newest value is replayed.
     */
    public class SetAppLabelShownCommand extends ViewCommand<DiscoverView> {
        public final boolean appLabelShown;

        public SetAppLabelShownCommand(boolean appLabelShown) {
            super("setAppLabelShown", AddToEndSingleStrategy.class);
            this.appLabelShown = appLabelShown;
        }

        @Override
        public void apply(DiscoverView view) {
            view.setAppLabelShown(this.appLabelShown);
        }
    }

    @Override
    public void setAppLabelShown(boolean appLabelShown) {
        // showFiltered sends selectedApp < 0, so choosing an app hides the label and clearing the
        // choice shows it again.
        SetAppLabelShownCommand command = new SetAppLabelShownCommand(appLabelShown);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DiscoverView view : views) {
            view.setAppLabelShown(appLabelShown);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Events are never queued, so one sent while no view is attached is dropped.
     */
    public class OnEventCommand extends ViewCommand<DiscoverView> {
        public final Event event;

        public OnEventCommand(Event event) {
            super("onEvent", SkipStrategy.class);
            this.event = event;
        }

        @Override
        public void apply(DiscoverView view) {
            view.onEvent(this.event);
        }
    }

    @Override
    public void onEvent(Event event) {
        // The same Event object is passed to each view in turn.
        OnEventCommand command = new OnEventCommand(event);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DiscoverView view : views) {
            view.onEvent(event);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Because this command is skipped, an onReady sent while no view is attached is lost and never
     * replayed.
     */
    public class OnReadyCommand extends ViewCommand<DiscoverView> {
        public OnReadyCommand() {
            super("onReady", SkipStrategy.class);
        }

        @Override
        public void apply(DiscoverView view) {
            view.onReady();
        }
    }

    @Override
    public void onReady() {
        OnReadyCommand command = new OnReadyCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DiscoverView view : views) {
            view.onReady();
        }
        viewCommands.afterApply(command);
    }
}
