/*
 * Stand-in for the GL host (not the app's code): a Robolectric shadow of android.opengl.GLSurfaceView.
 * Under Robolectric a GLSurfaceView starts no GL thread and never calls its Renderer. This shadow
 * keeps the renderer and calls it on the main thread: onSurfaceCreated and onSurfaceChanged once
 * the view has a size (and onSurfaceChanged again when the size changes), onDrawFrame after
 * requestRender, and queueEvent's runnables in order. The GLES calls stay Robolectric's own, so
 * nothing is drawn. Put into effect by src/test/resources/robolectric.properties (shadows=).
 */
package host;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GLSurfaceView.class)
public class GlSurfaceViewHost extends ShadowGLSurfaceView {
    @RealObject
    private GLSurfaceView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GLSurfaceView.Renderer renderer;
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private boolean created;
    private boolean drawPending;
    private int width;
    private int height;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        if (this.renderer != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        this.renderer = renderer;
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                sizeChanged(right - left, bottom - top);
            }
        });
        sizeChanged(view.getWidth(), view.getHeight());
    }

    private void sizeChanged(int width, int height) {
        if (width <= 0 || height <= 0 || (created && width == this.width && height == this.height)) {
            return;
        }
        if (!created) {
            created = true;
            // The renderer gets null for GL10 and EGLConfig here, where a real GLSurfaceView
            // passes live objects.
            renderer.onSurfaceCreated(null, null);
        }
        this.width = width;
        this.height = height;
        renderer.onSurfaceChanged(null, width, height);
        requestRender();
    }

    @Implementation
    protected void requestRender() {
        if (drawPending) {
            return;
        }
        drawPending = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                drawPending = false;
                if (created) {
                    renderer.onDrawFrame(null);
                }
            }
        });
    }

    @Implementation
    protected void queueEvent(Runnable runnable) {
        handler.post(runnable);
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
        // The mode is only stored, so frames come only from requestRender and size changes, even
        // in RENDERMODE_CONTINUOUSLY, where a real GLSurfaceView keeps drawing.
        this.renderMode = renderMode;
    }

    @Implementation
    protected int getRenderMode() {
        return renderMode;
    }
}
