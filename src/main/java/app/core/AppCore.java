package app.core;

import android.content.Context;

import app.billing.ActivityHolder;
import app.billing.LayerState;
import app.core.image.BrushPoint;
import app.core.image.PendingImage;
import app.core.loader.EffectRequest;
import app.core.notify.Notification;
import app.effect.EffectRegistry;
import app.event.core.Event;
import app.gl.ShaderLibrary;

/**
 * The editor host (EditorPresenter) as the screens, tools and effects see it.
 */
public interface AppCore {

    void onResume();

    void onDestroy();

    void onBack();

    void onEvent(Event event);

    void setEraserMode(boolean eraserMode);

    void setDrawEraserMode(boolean drawEraserMode);

    void resetEraser();

    boolean isEraserMode();

    OverlayController getOverlay();

    EffectLoaderHost getAssetLoader();

    EffectRegistry getEffectRegistry();

    BrushPoint getBrush();

    String getAppPackage();

    String getVersion();

    SettingsStore getSettings();

    ScreenHost getNavigator();

    ListLoader getListLoader();

    PendingImage getPendingImage();

    ShaderLibrary getShaderLibrary();

    ActivityHolder getHolder();

    Context getContext();

    LayerState getLayerState();

    SessionProvider getSession();

    void onNotification(Notification notification);

    void onImagePicked(PendingImage image);

    void onPhotoPicked(EffectRequest request);

    void applyPhoto(EffectRequest request);

    boolean isNetworkAvailable();

    void requestRender();

    void runOnGlThread(Runnable runnable);

    void runOnMainThread(Runnable runnable);
}
