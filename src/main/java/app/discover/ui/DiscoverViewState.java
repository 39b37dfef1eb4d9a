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
        if (hasNotView()) {
            return;
        }
        for (DiscoverView view : views) {
            view.setDescription(description, link);
        }
        viewCommands.afterApply(command);
    }

    public class NotifyUserChangedCommand extends ViewCommand<DiscoverView> {
        public final int curItem;

        public NotifyUserChangedCommand(int curItem) {
            super("notifyUserChanged", SkipStrategy.class);
            this.curItem = curItem;
        }

        @Override
        public void apply(DiscoverView view) {
            view.notifyUserChanged(this.curItem);
        }
    }

    @Override
    public void notifyUserChanged(int curItem) {
        NotifyUserChangedCommand command = new NotifyUserChangedCommand(curItem);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DiscoverView view : views) {
            view.notifyUserChanged(curItem);
        }
        viewCommands.afterApply(command);
    }

    public class NotifyAppChangedCommand extends ViewCommand<DiscoverView> {
        public final int curContentItem;

        public NotifyAppChangedCommand(int curContentItem) {
            super("notifyAppChanged", SkipStrategy.class);
            this.curContentItem = curContentItem;
        }

        @Override
        public void apply(DiscoverView view) {
            view.notifyAppChanged(this.curContentItem);
        }
    }

    @Override
    public void notifyAppChanged(int curContentItem) {
        NotifyAppChangedCommand command = new NotifyAppChangedCommand(curContentItem);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DiscoverView view : views) {
            view.notifyAppChanged(curContentItem);
        }
        viewCommands.afterApply(command);
    }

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

    public class ShowConnectionErrorCommand extends ViewCommand<DiscoverView> {
        public final boolean value;

        public ShowConnectionErrorCommand(boolean value) {
            super("showConnectionError", AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(DiscoverView view) {
            view.showConnectionError(this.value);
        }
    }

    @Override
    public void showConnectionError(boolean value) {
        ShowConnectionErrorCommand command = new ShowConnectionErrorCommand(value);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DiscoverView view : views) {
            view.showConnectionError(value);
        }
        viewCommands.afterApply(command);
    }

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

    public class SetAutoPlayCommand extends ViewCommand<DiscoverView> {
        public final boolean autoPlay;

        public SetAutoPlayCommand(boolean autoPlay) {
            super("setAutoPlay", AddToEndSingleStrategy.class);
            this.autoPlay = autoPlay;
        }

        @Override
        public void apply(DiscoverView view) {
            view.setAutoPlay(this.autoPlay);
        }
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        SetAutoPlayCommand command = new SetAutoPlayCommand(autoPlay);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DiscoverView view : views) {
            view.setAutoPlay(autoPlay);
        }
        viewCommands.afterApply(command);
    }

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
