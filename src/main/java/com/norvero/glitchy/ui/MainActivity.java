/*
 * Hosts the editor screen and wires its dependency graph. onCreate builds a per-activity
 * ServiceComponent on top of App.appComponent, then an AppComponent from the app context and that
 * component's service, stored in BaseApplication.component. The first onStart links presenter and
 * service both ways and registers the service on the EventBus, and onDestroy undoes both. While
 * resizing is enabled, a layout listener made with this activity is attached in onResume and
 * detached in onPause. updateLayoutHeight sizes the content view to the window's visible frame.
 * Storage permission requests arrive on the bus and their answers go back through the request's
 * callback.
 */
package com.norvero.glitchy.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.billing.EditorPresenter;
import app.billing.main.LayoutListener;
import app.billing.main.MainPresenter;
import app.billing.main.MainView;
import app.di.module.ContextModule;
import app.di.module.ContextSupplier;
import app.di.module.ServiceComponent;

import app.core.BaseApplication;
import app.core.di.AppComponent;
import app.core.di.AppComponentModule;
import app.core.event.ui.SetResizingEnabledEvent;
import app.core.ui.BaseActivity;
import app.photo.core.permission.StoragePermissionRequest;
import app.textedit.FontPickCallback;

import com.norvero.glitchy.App;
import com.norvero.glitchy.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements MainView{

    public ViewGroup rootLayout;
    public MainPresenter presenter;
    /**
     * The same instance must be passed to add and remove, since removal matches on the listener
     * object.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutListener(this);
    /**
     * Cached between onResume and onPause and fetched again from contentView when missing or no
     * longer alive.
     */
    public ViewTreeObserver treeObserver;
    public View contentView;
    public ConstraintLayout.LayoutParams contentLayoutParams;
    /**
     * Stays true until the first onStart wires presenter and service; onDestroy reads it to know
     * whether the service was registered on the bus.
     */
    public boolean needsInit = true;
    /**
     * Reused on every updateLayoutHeight call, so no Rect is allocated per layout pass.
     */
    public Rect visibleFrame = new Rect();
    /**
     * Starts at 0, so the first call that sees any nonzero visible height applies it.
     */
    public int lastHeight = 0;
    public boolean resizingEnabled = true;
    /**
     * Compared in onRequestPermissionsResult to tell this activity's requests from any others.
     */
    public static final int PERMISSION_REQUEST_CODE = 7;
    /**
     * Holds only the latest pending request; a new one posted before the answer replaces it.
     */
    public StoragePermissionRequest permissionRequest;

    @Override public void onCreate(Bundle savedInstanceState) {
        // Each onCreate builds a new ServiceComponent from the app-wide supplier and a
        // ContextModule bound to this activity, replacing any earlier activity's component.
        ServiceComponent.Builder serviceBuilder = new ServiceComponent.Builder();
        ContextSupplier contextSupplier = App.appComponent;
        if (contextSupplier == null) {
            throw new NullPointerException();
        }
        serviceBuilder.contextSupplierComponent = contextSupplier;
        serviceBuilder.contextModule = new ContextModule(this);
        if (serviceBuilder.contextSupplierComponent == null) {
            throw new IllegalStateException(ContextSupplier.class.getCanonicalName() + " must be set");
        }
        App.activityComponent = new ServiceComponent(serviceBuilder);
        // The theme is set before super.onCreate and setContentView so the views are inflated with
        // it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);
        // Rebuilt on each onCreate from the app context and the service of the component just
        // built, so it follows the current activity's service.
        AppComponent.Builder appBuilder = new AppComponent.Builder();
        appBuilder.appComponentModule = new AppComponentModule(
                App.appComponent.getContext(),
                ((ServiceComponent) App.activityComponent).getService());
        BaseApplication.component = new AppComponent(appBuilder);

        // Lets both @Subscribe methods receive events on the main thread until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        rootLayout = findViewById(R.id.main);
        // Expects the content to be the first child of R.id.main with ConstraintLayout params;
        // other params make the cast throw ClassCastException.
        contentView = rootLayout.getChildAt(0);
        contentLayoutParams = (ConstraintLayout.LayoutParams) contentView.getLayoutParams();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetResizingEnabledEvent(SetResizingEnabledEvent event) {
        throw new NullPointerException();
    }

    /**
     * Asks the user for the permissions of a request posted on the event bus; the answer goes to
     * the request's callback in onRequestPermissionsResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoragePermissionRequest(StoragePermissionRequest request) {
        permissionRequest = request;
        requestPermissions(request.permissions, PERMISSION_REQUEST_CODE);
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StoragePermissionRequest request = permissionRequest;
        // Results for other codes, or with nothing pending, are ignored and leave
        // permissionRequest as it was.
        if (requestCode != PERMISSION_REQUEST_CODE || request == null) return;
        // Cleared before the callback runs, so a request the callback posts is kept and not wiped
        // afterwards.
        permissionRequest = null;
        // Granted only when there is at least one result and every result is PERMISSION_GRANTED;
        // for example {GRANTED, DENIED} gives false, and an empty array also gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        request.callback.onValueChanged(granted);
    }

    @Override public void onStart() {
        super.onStart();


        // onStart repeats after each stop, but this wiring runs once per activity instance.
        if(needsInit){
            needsInit = false;
            MainPresenter mainPresenter = presenter;
            if (mainPresenter == null) {
                throw new NullPointerException();
            }
            EditorPresenter service = ((ServiceComponent) App.activityComponent).getService();
            mainPresenter.service = service;
            service.messageHandler = mainPresenter;
            // Registered once here; onDestroy unregisters it only when needsInit shows this
            // happened.
            EventBus.getDefault().register(service);
        }
    }

    @Override public void onResume() {
        super.onResume();
        if (resizingEnabled) {
            // A dead observer throws IllegalStateException on add, so it is fetched again before
            // use.
            if ((treeObserver == null) || !treeObserver.isAlive()) {
                treeObserver = contentView.getViewTreeObserver();
            }
            treeObserver.addOnGlobalLayoutListener(layoutListener);
        }

        presenter.service.glView.onResume();
    }

    @Override public void onPause() {
        super.onPause();
        // An observer fetched before the view was attached dies on attach and hands its listeners
        // to the view's current one, so the removal goes to that one.
        if (resizingEnabled && !treeObserver.isAlive()) {
            treeObserver = contentView.getViewTreeObserver();
        }
        // Removal is attempted only on a live observer, as remove on a dead one throws
        // IllegalStateException.
        if (resizingEnabled  && treeObserver.isAlive()) {
            treeObserver.removeOnGlobalLayoutListener(layoutListener);
        }

        presenter.service.glView.onPause();
    }

    @Override public void onDestroy() {
        App.activityComponent = null;
        EventBus.getDefault().unregister(this);
        // The service was registered on the first start; a later activity registers its own.
        if (!needsInit) EventBus.getDefault().unregister(presenter.service);
        super.onDestroy();
    }

    @Override public void onBackPressed() {
        // super is not called, so the back key never finishes the activity by itself; the service
        // decides, and finishScreen is the way out.
        presenter.service.onBack();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EditorPresenter service = presenter.service;
        // Only font-picker results are forwarded, and only while a callback is set; other results
        // end after super.
        if (requestCode == FontPickCallback.REQUEST_CODE && service.fontPickCallback != null) {
            service.fontPickCallback.onPicked(resultCode, data);
        }
    }

    @Override public void finishScreen() {
        finish();
    }

    public void updateLayoutHeight() {
        // Returns early when onCreate has not yet found the root layout.
        if (rootLayout == null) return;
        // The visible frame leaves out window areas that are covered, such as by a soft keyboard,
        // so its height shrinks when one appears; e.g. 2000 to 1200 sets the content height to
        // 1200.
        rootLayout.getWindowVisibleDisplayFrame(visibleFrame);
        int newHeight = visibleFrame.height();
        // Unchanged heights are skipped, so repeated layout passes do no extra work.
        if (newHeight != lastHeight) {
            contentLayoutParams.height = newHeight;
            // Places the view at the frame bounds at once, then requestLayout applies the new
            // height parameter on the next pass.
            contentView.layout(visibleFrame.left, visibleFrame.top,
                    visibleFrame.right, visibleFrame.bottom);
            contentView.requestLayout();
            lastHeight = newHeight;
        }
    }
}
