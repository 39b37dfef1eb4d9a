/*
 * Hosts the discover screen: a description with links, horizontal rows of app and user filter
 * chips, a two-column staggered feed, and loading, connection-error, retry, start and extra
 * controls. DiscoverPresenter drives the screen through the DiscoverView methods. Taps flow back
 * either to the presenter (chip selection, retry, link clicks) or through the editor's navigator
 * (start, extra). The feed adapter is created on the first showContent call and reused afterwards,
 * so refreshContent and setAppLabelShown depend on showContent having run. Feed cell taps open a
 * store page or an Instagram profile through the presenter's context.
 */
package app.discover.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.R;
import app.core.screen.DiscoverAction;
import app.discover.extra.DiscoverNavAction;
import app.event.Events;
import app.event.core.Event;
import app.event.core.EventBus;
import app.model.AppInfo;
import app.model.DiscoverItem;
import app.text.LinkSpan;
import app.billing.ScreenNavigator;

import java.util.List;

public class DiscoverFragment extends moxy.MvpAppCompatFragment implements DiscoverView {
    /**
     * Null until the first showContent call creates it; later calls reuse the same instance.
     */
    public DiscoverAdapter discoverAdapter;
    public ProgressBar contentLoadingBar;
    public ProgressBar filtersLoadingBar;
    public RecyclerView appsRecycler;
    public RecyclerView contentRecycler;
    public View checkConnectionView;
    public TextView descriptionView;
    public RecyclerView usersRecycler;
    /**
     * Never assigned in this class, yet every click handler, chip listener and link span reads it,
     * so it must be set before the views are used.
     */
    public DiscoverPresenter presenter;

    /**
     * The editor's screen host must be a ScreenNavigator, or the cast throws.
     */
    public void onStartClick(View view) {
        ((ScreenNavigator) this.presenter.editor.getNavigator()).navigateTo(DiscoverAction.START, null);
    }

    /**
     * Opens a DiscoverNavAction overlay instead of navigating, and needs the same ScreenNavigator
     * cast as onStartClick.
     */
    public void onExtraClick(View view) {
        ((ScreenNavigator) this.presenter.editor.getNavigator()).setOverlay(new DiscoverNavAction());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Change animations are turned off on both chip rows just after this, so notifyItemChanged
        // after a selection redraws a chip in place without a cross-fade.
        View view = inflater.inflate(R.layout.discover_screen, container, false);
        this.descriptionView = (TextView) view.findViewById(R.id.description);
        this.contentRecycler = (RecyclerView) view.findViewById(R.id.contentRV);
        this.appsRecycler = (RecyclerView) view.findViewById(R.id.appsRV);
        this.usersRecycler = (RecyclerView) view.findViewById(R.id.usersRV);
        ((SimpleItemAnimator) this.appsRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) this.usersRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        // The retry, start and extra buttons are wired through small listener classes that call
        // back into this fragment.
        view.findViewById(R.id.retryBtn).setOnClickListener(new RetryClickListener(this));
        this.checkConnectionView = view.findViewById(R.id.checkConnection);
        // The feed gets per-column spacing and the app chip row gets chip spacing, while the user
        // row gets no decoration here.
        this.contentRecycler.addItemDecoration(new StaggeredSpacingDecoration());
        this.appsRecycler.addItemDecoration(new TextItemDecoration());
        view.findViewById(R.id.startBtn).setOnClickListener(new StartClickListener(this));
        view.findViewById(R.id.extraBtn).setOnClickListener(new ExtraClickListener(this));
        DisplayMetrics display = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
        this.contentLoadingBar = (ProgressBar) view.findViewById(R.id.contentLoading);
        this.filtersLoadingBar = (ProgressBar) view.findViewById(R.id.filtersLoading);
        this.contentLoadingBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        this.filtersLoadingBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        return view;
    }

    @Override
    public void setDescription(String description, String link) {
        Spanned spanned;
        // The link is substituted before the description, so a description containing "@LINK"
        // stays literal, while a link containing "@TEXT" would have the description inserted into
        // it.
        String html = getString(R.string.dicoverDescr).replace("@LINK", link).replace("@TEXT", description);
        // The flags overload of Html.fromHtml exists from API 24; flag 0 is FROM_HTML_MODE_LEGACY,
        // which matches the older one-argument call.
        if (Build.VERSION.SDK_INT >= 24) {
            spanned = Html.fromHtml(html, 0);
        } else {
            spanned = Html.fromHtml(html);
        }
        // swap each URL span for one that reports clicks to the presenter
        SpannableStringBuilder spannable = new SpannableStringBuilder(spanned);
        // getSpans returns a separate array, so adding and removing spans inside the loop does not
        // disturb the iteration.
        for (URLSpan urlSpan : (URLSpan[]) spannable.getSpans(0, spanned.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(urlSpan);
            int end = spannable.getSpanEnd(urlSpan);
            // The original start, end and flags are reused, so the new LinkSpan covers exactly the
            // same text with the same behaviour at its edges.
            int flags = spannable.getSpanFlags(urlSpan);
            spannable.setSpan(new LinkSpan(new LinkClickListener(this.presenter), urlSpan), start, end, flags);
            // With the URLSpan removed, only the LinkSpan on that range receives the tap.
            spannable.removeSpan(urlSpan);
        }
        this.descriptionView.setText(spannable);
        // Clickable spans in a TextView respond to taps only with LinkMovementMethod set.
        this.descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void notifyUserChanged(int index) {
        // The users chip adapter exists only after showUsers has run, so earlier calls are
        // ignored.
        if (this.usersRecycler.getAdapter() != null) {
            this.usersRecycler.getAdapter().notifyItemChanged(index);
        }
    }

    @Override
    public void notifyAppChanged(int index) {
        // The apps chip adapter exists only after showApps has run, so earlier calls are ignored.
        if (this.appsRecycler.getAdapter() != null) {
            this.appsRecycler.getAdapter().notifyItemChanged(index);
        }
    }

    @Override
    public void showLoading(boolean progress) {
        // One flag drives both the feed spinner and the filters spinner.
        this.contentLoadingBar.setVisibility(progress ? View.VISIBLE : View.GONE);
        this.filtersLoadingBar.setVisibility(progress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showConnectionError(boolean shown) {
        this.checkConnectionView.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showContent(List<DiscoverItem> items) {
        // Each call sets a new two-column layout manager; 1 is
        // StaggeredGridLayoutManager.VERTICAL.
        this.contentRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
        // The adapter and its anonymous listener are built only once, and later calls just replace
        // the items.
        if (this.discoverAdapter == null) {
            this.discoverAdapter = new DiscoverAdapter(new DiscoverListener() {
                @Override
                public void onAppSelected(AppInfo appInfo) {
                    DiscoverPresenter presenter = DiscoverFragment.this.presenter;
                    // Items with an empty package name are ignored.
                    if (!appInfo.packageName.isEmpty()) {
                        try {
                            presenter.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appInfo.packageName)));
                        } catch (ActivityNotFoundException exc) {
                            // no store app installed, open the store page in a browser
                            StringBuilder url = new StringBuilder();
                            url.append("https://play.google.com/store/apps/details?id=");
                            url.append(appInfo.packageName);
                            String url2 = url.toString();
                            presenter.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url2)));
                        }
                    }
                }

                @Override
                public void onUserSelected(String username) {
                    DiscoverPresenter presenter = DiscoverFragment.this.presenter;
                    String url = "https://instagram.com/" + username;
                    Uri uri = Uri.parse(url);
                    Intent instagramIntent = new Intent("android.intent.action.VIEW", uri);
                    // Limiting the intent to the Instagram package opens the profile in that app;
                    // if the app is not installed, startActivity throws and the same URL is opened
                    // without that limit.
                    instagramIntent.setPackage("com.instagram.android");
                    try {
                        presenter.context.startActivity(instagramIntent);
                    } catch (ActivityNotFoundException e) {
                        presenter.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    }
                }
            });
        }
        // The adapter is set again on each call, which pairs it with the layout manager created
        // above.
        this.contentRecycler.setAdapter(this.discoverAdapter);
        // The items are replaced wholesale and followed by a full data-set change, so no per-item
        // animations run.
        discoverAdapter.items.clear();
        discoverAdapter.items.addAll(items);
        discoverAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshContent() {
        // Depends on discoverAdapter, so it works only after showContent has run.
        this.discoverAdapter.notifyDataSetChanged();
    }

    @Override
    public void showApps(List<FilterItem> items) {
        // 0 is RecyclerView.HORIZONTAL, so the chip row scrolls sideways and is not reversed.
        this.appsRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), 0, false));
        // A fresh chip adapter is built on every call, using the app item layout and the app chip
        // backgrounds, and taps reach presenter.selectApp through AppSelectListener.
        TextItemAdapter chipAdapter = new TextItemAdapter(new AppSelectListener(this.presenter), R.layout.discover_app_item, R.drawable.discover_app_item_selected, R.drawable.discover_app_item_unselected);
        this.appsRecycler.setAdapter(chipAdapter);
        chipAdapter.items.clear();
        chipAdapter.items.addAll(items);
        chipAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUsers(List<FilterItem> items) {
        this.usersRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), 0, false));
        // Same pattern as showApps, but with the user layouts and backgrounds, and taps go to
        // presenter.selectUser.
        TextItemAdapter chipAdapter = new TextItemAdapter(new UserSelectListener(this.presenter), R.layout.discover_user_item, R.drawable.discover_user_item_selected, R.drawable.discover_user_item_unselected);
        this.usersRecycler.setAdapter(chipAdapter);
        chipAdapter.items.clear();
        chipAdapter.items.addAll(items);
        chipAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAppLabelShown(boolean appLabelShown) {
        // Existing cells change only when rebound, for example by refreshContent; this throws if
        // showContent has not created the adapter yet.
        this.discoverAdapter.appLabelShown = appLabelShown;
    }

    @Override
    public void onEvent(Event event) {
        // Hands the event to EventBus together with this fragment.
        EventBus.post(this, event);
    }

    @Override
    public void onReady() {
        // Asks the editor to close the app via the closeApp event.
        this.presenter.editor.onEvent(Events.closeApp);
    }

    public void onRetryClick(View view) {
        // Retry button handler, wired in onCreateView through RetryClickListener.
        this.presenter.reload();
    }
}
