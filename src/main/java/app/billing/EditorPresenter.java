/*
 * Central editor controller: it wires the GL surface, renderer, touch dispatch, navigation,
 * loading overlay and effect tools to one editor document, and implements the core and render host
 * interfaces the rest of the app calls. The constructor sets up the views and picks the first
 * screen. initialize runs later on a thread with a current GL context and builds the textures,
 * shaders, document and tools. Events reach dispatchCommand either directly or through onEvent,
 * which can move them to the main or GL thread. A loading counter keeps the overlay up until every
 * show has a matching hide.
 */
package app.billing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norvero.glitchy.App;
import com.norvero.glitchy.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.di.module.ServiceComponent;
import app.billing.events.FitImageEvent;
import app.billing.events.CenterImageEvents;
import render.effect.blend.BlendPresetLoader;
import app.glitch.effect.GlitchEffectPass;
import app.billing.textures.BlendTexture;
import app.billing.textures.EffectTexture;
import app.core.AppCore;
import app.core.CropModel;
import app.core.EffectLoaderHost;
import app.core.ExportTask;
import app.core.HostActions;
import app.core.ListLoader;
import app.core.OverlayController;
import app.core.ScreenHost;
import app.core.SessionProvider;
import app.core.SettingsStore;
import app.core.TouchDispatcher;
import app.core.TouchHandler;
import app.core.brush.PanZoomHandler;
import app.core.brush.BrushState;
import app.core.bus.loading.HideLoadingEvent;
import app.core.bus.loading.ShowLoadingEvent;
import app.util.GlUtil;
import app.effect.EffectRegistry;
import app.core.effect.eraser.EraserDrawTool;
import app.effect.command.EraserEffect;
import app.effect.command.EraserTool;
import app.effect.export.RenderTask;
import app.event.Events;
import app.event.LoadingEvent;
import app.event.core.Event;
import app.event.core.EventListener;
import app.event.core.SimpleEvent;
import app.gl.ShaderProgram;
import app.gl.ShaderLibrary;
import app.gl.Texture;
import app.gl.math.Mat4;
import app.gl.texture.TextureWrap;
import app.core.image.BrushPoint;
import app.core.image.PendingImage;
import app.core.loader.EffectLoadStep;
import app.core.loader.EffectLoader;
import app.core.loader.EffectRequest;
import app.core.notify.Notification;
import app.core.render.GlRenderer;
import app.core.render.RenderHost;
import app.core.render.RenderUtil;
import app.core.screen.DiscoverAction;
import app.core.screen.loading.LoadingFragment;

public class EditorPresenter implements AppCore, RenderHost {
    public FragmentActivity activity;
    public Handler mainHandler;
    public GLSurfaceView glView;
    public GlRenderer glRenderer;
    public TouchDispatcher touchDispatcher;
    public ActivityHolder holder;
    public ListLoadDispatcher listLoader = new ListLoadDispatcher();
    public ScreenNavigator navigator;
    public AppSettings settings;
    public Texture brushTexture;
    public GlitchEffectPass glitchRenderer;
    public BlendPresetLoader blendRenderer;
    public PendingImage pendingImage;
    public EraserTool eraserTool;
    public EraserDrawTool eraserDrawTool;

    /**
     * Created during field initialization, before the constructor body runs, so it exists before
     * initialize; its state is set later by syncEffectTool, restoreEffects or the mode switches.
     */
    public PanZoomHandler effectTool = new PanZoomHandler(this);

    public EffectLoader effectLoader;
    public LayerState layerState;
    public EditorDocument session;

    public BillingManager overlay;
    public ShaderLibrary shaderLibrary;
    public ShaderProgram backgroundProgram;
    public ShaderProgram shapeProgram;

    public EditorEffectRegistry effectRegistry;
    /**
     * setEraserMode and setDrawEraserMode keep these two flags mutually exclusive, and
     * restoreEffects reads them to pick which tool receives a layer's state.
     */
    public boolean eraserMode = false;
    public boolean drawEraserMode = false;
    /**
     * Number of outstanding loading requests; the overlay is created when this goes from 0 to 1
     * and removed when it drops back to 0.
     */
    public int loadingCount = 0;

    public EventListener messageHandler;
    public TextureCache textureCache;

    public EditorPresenter() {
        // The activity comes from the app's component rather than a parameter, and its layout must
        // already be set, because glView is looked up from it below.
        activity = ((ServiceComponent) App.activityComponent).contextProvider.get();
        layerState = new LayerState(activity);
        mainHandler = new Handler(Looper.getMainLooper());
        settings = new AppSettings(activity);
        glRenderer = new GlRenderer();
        glRenderer.host = this;
        glRenderer.presenter = this;

        glView = (GLSurfaceView) activity.findViewById(R.id.glView);
        glView.setVisibility(View.VISIBLE);
        // Requests an OpenGL ES 3 context and keeps it across pauses, and with
        // RENDERMODE_WHEN_DIRTY frames are drawn only after requestRender.
        glView.setEGLContextClientVersion(3);
        glView.setPreserveEGLContextOnPause(true);
        glView.setRenderer(glRenderer);
        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        touchDispatcher = new TouchDispatcher();
        glView.setOnTouchListener(touchDispatcher);

        overlay = new BillingManager(activity);
        holder = new ActivityHolder(this);
        navigator = new ScreenNavigator();

        // Leftover temp files are removed before any incoming image is handled.
        clearTempFiles();
        // Check if another app asked us to load an image
        boolean processed = false;
        Intent intent = activity.getIntent();
        String action = intent.getAction();
        // Only VIEW and SEND intents count as image requests; VIEW carries the image in its data,
        // SEND in the EXTRA_STREAM extra.
        if (action != null && (action.equals(Intent.ACTION_VIEW) || action.equals(Intent.ACTION_SEND))) {
            Uri uri = null;
            switch (action) {
                case Intent.ACTION_VIEW:
                    uri = intent.getData();
                    break;
                case Intent.ACTION_SEND:
                    uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    break;
            }
            if (uri != null) {
                Size size = null;
                try (InputStream stream = activity.getContentResolver().openInputStream(uri)) {
                    // Only read the image bounds
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, decoding fills only the width and height and
                    // allocates no pixels, so large images are measured cheaply.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(stream, null, options);
                    size = new Size(options.outWidth, options.outHeight);
                } catch (IOException e) {
                    // The image can't be opened, size stays null
                }
                // If the stream couldn't be opened, size stays null and startup falls through to
                // the main screen instead of the open-image screen.
                if (size != null) {
                    pendingImage = new PendingImage(uri.toString(), size.getWidth(), size.getHeight());
                    navigator.navigateTo(DiscoverAction.OPEN_IMAGE, null);
                    processed = true;
                }
            }
        }
        if (!processed) {
            navigator.navigateTo(DiscoverAction.MAIN, null);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onSurfaceReady() {
        glView.requestRender();
    }

    public void showSavedToast() {
        Toast.makeText(activity, R.string.saved, Toast.LENGTH_SHORT).show();
    }

    /**
     * Switches touch handling between the mask eraser and the pan/zoom tool. Turning it on gives
     * eraserTool the current layer's eraserEffect and clears the draw tool. Turning it off gives
     * pan/zoom the layer's state and recenters the view. Either way draw-eraser mode ends, so at
     * most one eraser mode is active.
     */
    @Override
    public void setEraserMode(boolean eraserMode) {
        BrushState state = session.brushState;
        TouchHandler handler;
        if (eraserMode) {
            EraserEffect eraserEffect = (EraserEffect) state.effects.get("eraserEffect");
            eraserDrawTool.effect = null;
            eraserTool.state = eraserEffect;
            handler = eraserTool;
        } else {
            eraserTool.state = null;
            effectTool.state = state;
            onEvent(CenterImageEvents.DEFAULT);
            handler = effectTool;
        }
        this.eraserMode = eraserMode;
        this.drawEraserMode = false;
        touchDispatcher.setHandler(handler);
    }

    /**
     * Same switch for the draw eraser. On passes eraserEffect to eraserDrawTool and clears
     * eraserTool; off returns touches to pan/zoom. Both branches recenter, and eraserMode is
     * cleared afterwards.
     */
    @Override
    public void setDrawEraserMode(boolean drawEraserMode) {
        BrushState state = session.brushState;
        TouchHandler handler;
        if (drawEraserMode) {
            EraserEffect eraserEffect = (EraserEffect) state.effects.get("eraserEffect");
            eraserTool.state = null;
            eraserDrawTool.effect = eraserEffect;
            onEvent(CenterImageEvents.DEFAULT);
            handler = eraserDrawTool;
        } else {
            eraserDrawTool.effect = null;
            effectTool.state = state;
            onEvent(CenterImageEvents.DEFAULT);
            handler = effectTool;
        }
        this.drawEraserMode = drawEraserMode;
        this.eraserMode = false;
        touchDispatcher.setHandler(handler);
    }

    /**
     * Leaves both eraser modes, detaches both tools from the effect, recenters the view and gives
     * touches back to the pan/zoom tool.
     */
    @Override
    public void resetEraser() {
        this.drawEraserMode = false;
        this.eraserMode = false;
        eraserDrawTool.effect = null;
        eraserTool.state = null;
        onEvent(CenterImageEvents.DEFAULT);
        syncEffectTool();
    }

    @Override
    public OverlayController getOverlay() {
        return overlay;
    }

    @Override
    public EffectLoaderHost getAssetLoader() {
        return effectLoader;
    }

    /**
     * Renders the request to fit in 1280x1280 and uploads it as the eraser mask. The brush
     * state must already hold "eraserEffect", as added by addDefaultEffects.
     */
    public void applyEraserMask(EffectRequest request) {
        // The colour is set on the request before it is fitted into the 1280x1280 rect.
        request.color = Color.RED;
        Bitmap bitmap = b.d.a.b.a0.Utils.fitBitmap(new RectF(0, 0, 1280, 1280), request);

        Texture mask = new Texture(bitmap);
        EraserEffect eraserEffect =
                (EraserEffect) session.brushState.effects.get("eraserEffect");
        // The previous mask is released before setMaskTexture replaces it; after this the old
        // texture is no longer referenced here.
        if (eraserEffect.getMaskTexture() != null) eraserEffect.getMaskTexture().release();
        eraserEffect.setMaskTexture(mask);

        // hideLoading lowers the loading count, and the edit screen is opened through mainHandler
        // on the main thread.
        onEvent(Events.hideLoading);

        mainHandler.post(new OpenEditScreenRunnable(this));
    }

    @Override
    public EffectRegistry getEffectRegistry() {
        return effectRegistry;
    }

    @Override
    public BrushPoint getBrush() {
        return glRenderer.brushPoint;
    }

    @Override
    public boolean isEraserMode() {
        return eraserMode;
    }

    @Override
    public String getAppPackage() {
        return activity.getPackageName();
    }

    @Override
    public SettingsStore getSettings() {
        return settings;
    }

    @Override
    public String getVersion() {
        return "1.203";
    }

    @Override
    public ScreenHost getNavigator() {
        return navigator;
    }

    @Override
    public void requestRender() {
        glView.requestRender();
    }

    @Override
    public ListLoader getListLoader() {
        return listLoader;
    }

    @Override
    public PendingImage getPendingImage() {
        return pendingImage;
    }

    @Override
    public ShaderLibrary getShaderLibrary() {
        return shaderLibrary;
    }

    @Override
    public ActivityHolder getHolder() {
        return holder;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    /**
     * Makes GLES20 calls, so the calling thread must have a current GL context. Builds the
     * textures, shaders, document and tools. The loading event at the start is matched by
     * hideLoading at the end.
     */
    @Override
    public void initialize() {
        onEvent(new LoadingEvent(activity.getString(R.string.initializingEffects)));
        textureCache = new TextureCache();
        Bitmap bitmap;
        for (EffectTexture e : EffectTexture.values()) {
            bitmap = b.d.a.b.a0.Utils.decodeBitmap(activity, e.resId);
            Texture texture = new Texture(bitmap);
            // The texture is bound first because glTexParameteri acts on the bound texture.
            // Assigning wrapS and wrapT inline keeps the Texture's recorded wrap in step with what
            // GL was told, and every effect texture repeats on both axes.
            texture.bind();
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                    (texture.wrapS = TextureWrap.REPEAT).glValue);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                    (texture.wrapT = TextureWrap.REPEAT).glValue);
            texture.unbind();
            textureCache.effectTextures.put(e, texture);
        }
        // Blend textures get the same repeat wrap and are stored in their own map.
        for (BlendTexture e : BlendTexture.values()) {
            bitmap = b.d.a.b.a0.Utils.decodeBitmap(activity, e.resId);
            Texture texture = new Texture(bitmap);
            texture.bind();
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                    (texture.wrapS = TextureWrap.REPEAT).glValue);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                    (texture.wrapT = TextureWrap.REPEAT).glValue);
            texture.unbind();
            textureCache.blendTextures.put(e, texture);
        }

        shaderLibrary = new EffectShaderLibrary();
        shaderLibrary.loadAll(activity);
        effectRegistry = new EditorEffectRegistry(textureCache, shaderLibrary);
        session = new EditorDocument(this, effectRegistry);
        session.setListener(new SessionListener(this));

        // drawFrame uses these two programs, so it can only run after this point.
        shapeProgram = shaderLibrary.programs.get("shapeTexturing");
        backgroundProgram = shaderLibrary.programs.get("transparentBG");

        // Giving the document to the renderer and marking it dirty makes the next frame redraw
        // from the new document.
        glRenderer.session = session;
        glRenderer.dirty = true;
        // Create soft brush texture
        Bitmap brushBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.soft_radial_brush);
        // addDefaultEffects later attaches this brush texture to each layer's eraser.
        brushTexture = new Texture(brushBitmap);

        // The tools are created after the document exists; the eraser mode methods use them
        // without null checks, so they depend on initialize having run.
        eraserTool = new EraserTool(this);
        eraserDrawTool = new EraserDrawTool(this);
        glitchRenderer = new GlitchEffectPass(this);
        blendRenderer = new BlendPresetLoader(this);

        effectLoader = new EffectLoader(activity);
        // The loaded flag makes the load steps run once; a loader that already reports loaded
        // skips them.
        if (!effectLoader.loaded) {
            for (EffectLoadStep step : effectLoader.steps) {
                step.load(effectLoader.context);
            }
            effectLoader.loaded = true;
        }

        onEvent(Events.hideLoading);
    }

    @Override
    public void onNotification(Notification notification) {
        HostActions.onNotification(this, notification);
    }

    @Override
    public void onImagePicked(PendingImage image) {
        pendingImage = image;
        navigator.navigateTo(DiscoverAction.OPEN_IMAGE, null);
    }

    @Override
    public void onPhotoPicked(EffectRequest request) {
        HostActions.onPhotoPicked(this, request);
    }

    @Override
    public LayerState getLayerState() {
        return layerState;
    }

    public void openEditScreen() {
        navigator.navigateTo(FragmentScreen.EDIT_SCREEN, null);
    }

    @Override
    public void onBack() {
        navigator.dispatchBackPressed();
    }

    @Override
    public void onDestroy() {

    }

    // Runs the event on the thread it asks for
    @Override
    public void onEvent(Event command) {
        // Ordinal 1 posts the event to the main looper. Ordinal 2 sends it to the GL thread, where
        // it runs inline if a context is current. Every other value is handled at once on the
        // calling thread.
        switch (command.thread.ordinal()) {
            case 1:
                mainHandler.post(new HandleCommandRunnable(this, command));
                break;
            case 2:
                runOnGlThread(new ForwardCommandRunnable(this, command));
                break;
            default:
                dispatchCommand(command);
                break;
        }
    }

    /**
     * Handles an event by name on the current thread. Rendering changes update renderer state and
     * request a frame so they become visible. closeApp and requestPermissions go to
     * messageHandler, which must be set by then. Any other name goes to the current screen
     * controller and is dropped when there is none.
     */
    public final void dispatchCommand(Event event) {
        switch (event.name) {
            case "centerImage":
                glRenderer.dirty = true;
                glView.requestRender();
                break;
            case "fitImageToRect":
                FitImageEvent e = (FitImageEvent) event;
                // The callback receives the rect that the renderer fitted from the requested one.
                e.callback.onDrawRectChanged(glRenderer.fitRect(e.rect));
                glView.requestRender();
                break;
            case "turnOnRendering":
                glRenderer.rendering = true;
                glView.requestRender();
                break;
            case "turnOffRendering":
                glRenderer.rendering = false;
                glView.requestRender();
                break;
            case "showLoading":
                // A SimpleEvent carries no message, so its overlay shows an empty string; any
                // other showLoading event is cast to LoadingEvent.
                String msg = (event instanceof SimpleEvent) ? "" : ((LoadingEvent) event).message;
                showLoading(msg);
                break;
            case "hideLoading":
                // A hide while the count is already 0 is ignored, so the count never goes
                // negative, and the overlay is cleared only when the last request ends. Example:
                // show, show, hide leaves it up with count 1; one more hide clears it.
                if (loadingCount > 0) if (--loadingCount == 0) navigator.setOverlay(null);
                break;
            case "closeApp":
            case "requestPermissions":
                messageHandler.onEvent(event);
                break;
            default:
                if (navigator.screenController != null) {
                    navigator.screenController.onEvent(event);
                }
                break;
        }
    }

    /**
     * Only the first request creates the overlay, so its message is the one shown; nested requests
     * only raise the count, and their messages are not shown.
     */
    public final void showLoading(String msg) {
        if (loadingCount == 0) {
            loadingCount = 1;
            Fragment loadingScreen = new LoadingFragment();
            Bundle args = new Bundle();
            args.putString("loadingMsg", msg);
            loadingScreen.setArguments(args);
            navigator.setOverlay(loadingScreen);
        } else {
            loadingCount++;
        }
    }

    /**
     * The toast is posted through mainHandler, and hideLoading lowers the count raised by
     * startSaving.
     */
    public void onImageSaved() {
        mainHandler.post(new SavedToastRunnable(this));
        onEvent(Events.hideLoading);
    }

    /**
     * Queues a render of the state on the GL thread for both the glitch renderer and the blend
     * renderer.
     */
    public void refreshEffects(BrushState state) {
        glitchRenderer.app.runOnGlThread(new RenderTask(glitchRenderer, state));
        blendRenderer.app.runOnGlThread(new RenderTask(blendRenderer, state));
    }

    /**
     * Removes the temp directory under the app's files directory, with everything in it, when it
     * exists.
     */
    public final void clearTempFiles() {
        File tempDir = new File(activity.getFilesDir(), "temp");
        if (tempDir.exists()) {
            deleteRecursively(tempDir);
        }
    }

    /**
     * Depth-first delete: a directory's files and subdirectories go before the directory itself,
     * because a non-empty directory can't be deleted. A root that isn't a directory is left
     * untouched. A null listing skips the loop but still attempts the root. Example: temp/a/b.png
     * removes b.png, then a, then temp.
     */
    public final void deleteRecursively(File root) {
        if (!root.isDirectory()) {
            return;
        }
        File[] files = root.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteRecursively(file);
                } else {
                    file.delete();
                }
            }
        }
        root.delete();
    }

    /**
     * Gives both renderers the state's file paths, then points whichever tool matches the active
     * mode at the state or at its eraserEffect.
     */
    public final void restoreEffects(BrushState state) {
        glitchRenderer.assignFilePaths(state);
        blendRenderer.assignFilePaths(state);
        if (eraserMode) {
            eraserTool.state = (EraserEffect) state.effects.get("eraserEffect");
        } else if (drawEraserMode) {
            eraserDrawTool.effect = (EraserEffect) state.effects.get("eraserEffect");
        } else {
            effectTool.state = state;
        }
    }

    /**
     * Makes the pan/zoom tool handle touches for the document's current brush state.
     */
    public void syncEffectTool() {
        effectTool.state = session.brushState;
        touchDispatcher.setHandler(effectTool);
    }

    // Runs at once when the calling thread already has a GL context
    @Override
    public void runOnGlThread(Runnable runnable) {
        // When a context is current, the runnable finishes before this call returns, ahead of
        // anything already queued on the render thread; otherwise it waits in the GLSurfaceView
        // queue.
        if (!EGL14.eglGetCurrentContext().equals(EGL14.EGL_NO_CONTEXT)) {
            runnable.run();
        } else {
            glView.queueEvent(runnable);
        }
    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Releases every brush state, then empties the document's lists, drops its renderer, source
     * image and canvas, and marks it released.
     */
    public void releaseSession() {
        EditorDocument session = this.session;
        for (BrushState state : session.brushStates) {
            state.release();
        }
        session.brushStates.clear();
        session.effectCache.clear();
        session.renderer = null;
        session.sourceImage = null;
        session.canvas = null;
        session.released = true;
    }

    /**
     * startSaving runs this on the GL thread. Smooth filtering is forced on for the export render,
     * and the earlier setting is restored afterwards so the on-screen view stays as it was.
     */
    public void exportImage() {
        EditorDocument session = this.session;
        boolean previous = session.smoothFiltering;
        session.setSmoothFiltering(true);
        session.prepareRender();
        Bitmap bitmap = session.canvas.render();
        session.setSmoothFiltering(previous);

        ExportTask task;
        // The file name is "g" plus the current time in milliseconds, and the export runs on its
        // own thread so saving doesn't hold up the GL thread.
        String path = "g" + System.currentTimeMillis();
        task = new ExportTask(this.activity, bitmap, "Glitchy", path,
                new CompletionCallbackImpl(this));
        new Thread(task).start();
    }

    /**
     * Shows the saving overlay, then exports on the GL thread; onImageSaved lowers the count
     * again.
     */
    public void startSaving() {
        onEvent(new LoadingEvent(activity.getString(R.string.saving)));
        runOnGlThread(new ExportImageRunnable(this));
    }

    @Override
    public boolean isNetworkAvailable() {
        // True only when an active network exists and reports itself connected.
        NetworkInfo networkInfo = ((ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Draws in two passes on the shared quad with the same projection and model matrices. The
     * first pass draws the background program, sized to the texture with a fixed scale of 36. The
     * second draws the texture at full opacity. Because of this order, the texture lands on top of
     * the background.
     */
    @Override
    public void drawFrame(Texture texture, Mat4 projection, Mat4 model) {
        GLES20.glUseProgram(backgroundProgram.programId);
        GLES20.glUniformMatrix4fv(backgroundProgram.uniformLocation("u_ProjM"), 1, false, projection.values, 0);
        GLES20.glUniformMatrix4fv(backgroundProgram.uniformLocation("u_ModelM"), 1, false, model.values, 0);
        GLES20.glUniform2f(backgroundProgram.uniformLocation("u_Resolution"), (float) texture.width, (float) texture.height);
        GLES20.glUniform1f(backgroundProgram.uniformLocation("u_Scale"), (float) 36);
        GlUtil.quad.draw(backgroundProgram);
        GlUtil.quad.unbind();

        GLES20.glUseProgram(shapeProgram.programId);
        GLES20.glUniformMatrix4fv(shapeProgram.uniformLocation("u_ProjM"), 1, false, projection.values, 0);
        GLES20.glUniformMatrix4fv(shapeProgram.uniformLocation("u_ModelM"), 1, false, model.values, 0);
        shapeProgram.bindTexture("u_Texture", 0, texture);
        GLES20.glUniform1f(shapeProgram.uniformLocation("u_Opacity"), 1.0f);
        GlUtil.quad.draw(shapeProgram);
        GlUtil.quad.unbind();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        RenderUtil.resize(this, width, height);
    }

    /**
     * Loads a region of the pending image through Glide and adds it as a document layer.
     * pendingImage must be set, either by the startup intent or by onImagePicked. It is cleared
     * once the load starts, so each pick is loaded once.
     */
    @Override
    public void loadImageIntoRect(RectF rect) {
        int width = (int) (pendingImage.width * rect.width());
        int height = (int) (pendingImage.height * rect.height());
        final int MAX_TEXTURE_SIZE = 1920;
        // Caps both sides at 1920 while keeping the aspect ratio. Example: a 4000x3000 image with
        // a unit rect gives scale min(0.48, 0.64) = 0.48, so 1920x1440.
        if (width > MAX_TEXTURE_SIZE || height > MAX_TEXTURE_SIZE) {
            float scale = Math.min((float) MAX_TEXTURE_SIZE / width, (float) MAX_TEXTURE_SIZE / height);
            height = (int) (height * scale);
            width = (int) (width * scale);
        }

        // Goes straight to dispatchCommand, bypassing onEvent's thread routing; the hideLoading
        // calls in the target's callbacks lower the count again.
        dispatchCommand(Events.showLoading);

        FragmentActivity context = activity;
        com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(context).asBitmap();
        request.load(pendingImage.uri);
        request.transform(new CropModel(rect)).into(new ImageTarget(width, height) {
            // Adds the bitmap as a new layer with the default effects and gives pan/zoom that
            // layer's state. It then sets autoOpenLayerList, posts the finish runnable to the main
            // thread and hides the loading overlay.
            @Override
            public void applyBitmap(Bitmap bitmap) {
                EditorPresenter.this.addDefaultEffects(session.addLayer(bitmap));
                syncEffectTool();

                settings.putBoolean("autoOpenLayerList", true);
                mainHandler.post(new RenderTaskFinishRunnable(this));
                onEvent(Events.hideLoading);
            }

            // Marks the renderer dirty, hands the bitmap to the GL thread and requests a frame.
            @Override
            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                glRenderer.dirty = true;
                runOnGlThread(new RenderTaskResultRunnable(this, bitmap));
                glView.requestRender();
            }

            // A failed load removes the loading overlay and leaves the current screen.
            @Override
            public void onLoadFailed(Drawable placeholder) {
                onEvent(Events.hideLoading);
                navigator.goBack();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }

            @Override
            public void showEditScreen() {
                navigator.navigateTo(FragmentScreen.EDIT_SCREEN, null);
            }
        });

        pendingImage = null;
    }

    /**
     * Fits the request into a 1280x1280 rect, adds it as a layer with the default effects, gives
     * pan/zoom its state and opens the edit screen through mainHandler; the final hideLoading
     * lowers the loading count.
     */
    public void applyCrop(EffectRequest request) {
        RectF rectF = new RectF(0, 0, 1280f, 1280f);
        Bitmap bitmap = b.d.a.b.a0.Utils.fitBitmap(rectF, request);
        addDefaultEffects(session.addLayer(bitmap));

        syncEffectTool();
        mainHandler.post(new OpenEditScreenRunnable(this));
        onEvent(Events.hideLoading);
    }

    /**
     * Adds the four default effects in a fixed order. eraserEffect must be among them, because
     * setEraserMode, applyEraserMask and restoreEffects look it up by that key. The eraser takes
     * brushTexture, so initialize must have run first.
     */
    public final void addDefaultEffects(BrushState state) {
        state.addEffect("glitchEffect");
        state.addEffect("blendEffect");
        state.addEffect("adjustEffect");
        state.addEffect("eraserEffect");
        ((EraserEffect) state.effects.get("eraserEffect")).setSoftBrushTexture(brushTexture);
        refreshEffects(state);
        // The panels take the new thumbnails' paths when the document tells them of the layer.
        session.refresh();
    }


    /**
     * Shows loading, then on the GL thread uses the picture either as the eraser mask, when
     * draw-eraser mode is on, or as a new layer otherwise.
     */
    @Override
    public void applyPhoto(EffectRequest request) {
        onEvent(Events.showLoading);

        if (!drawEraserMode) {
            runOnGlThread(new ApplyCropRunnable(this, request));
        } else {
            runOnGlThread(new ApplyEraserMaskRunnable(this, request));
        }
        glView.requestRender();
    }

    /**
     * Both entry points only dispatch the event, on whatever thread calls them.
     */
    public void forwardCommand(Event event) {
        dispatchCommand(event);
    }

    public void handleCommand(Event event) {
        dispatchCommand(event);
    }

    @Override
    public SessionProvider getSession() {
        return session;
    }

    public void popScreen() {
        navigator.goBack();
    }

    /**
     * Creates a new state wrapper over the document on each call.
     */
    public editor.EditorState getEditorState() {
        return new editor.EditorState(session);
    }

    public void addTextLayer(app.text.TextParams params) {
        app.layers.TextLayer.add(this, params);
    }

    public void updateTextLayer(app.text.TextParams params) {
        app.layers.TextLayer.update(this, params);
    }

    /** Set by openFontPicker; MainActivity.onActivityResult hands it the picked font file. */
    public app.textedit.FontPickCallback fontPickCallback;

    /**
     * The callback is stored before the picker starts, so the activity result can reach it.
     */
    public void openFontPicker(app.textedit.FontPickCallback callback) {
        fontPickCallback = callback;
        activity.startActivityForResult(app.textedit.FontPickCallback.pickIntent(), app.textedit.FontPickCallback.REQUEST_CODE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowSubscriptionEvent(editor.store.events.ShowSubscriptionEvent event) {
        navigator.setOverlay(new app.store.subscription.SubscriptionFragment());
    }

    /** The dropper takes the picture's next tap. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDropperRequestEvent(app.tools.dropper.DropperRequestEvent event) {
        new app.tools.dropper.DropperTool(this, event);
    }

    /**
     * Bus counterpart of the showLoading command, delivered on the main thread; it shares
     * loadingCount with dispatchCommand.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLoadingEvent(ShowLoadingEvent event) {
        showLoading(event.message);
    }

    /**
     * Counts the same way as the hideLoading command, so hides from the bus and from commands
     * balance each other.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideLoadingEvent(HideLoadingEvent event) {
        if (loadingCount > 0) {
            if (--loadingCount == 0) navigator.setOverlay(null);
        }
    }
}
