/*
 * Robolectric tests, at SDK 35, of the editor presenter's GL setup and of single frames.
 * FramebufferGl stands in for three GLES20 calls so each glDrawElements is counted against the
 * framebuffer bound at that moment, 0 being the screen. startClean clears the file provider cache
 * before each test, start launches the activity without a picture and idles until the presenter
 * exists, and closeWindows shuts windows after each test so no frame runs into the next.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Looper;

import java.nio.Buffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import app.billing.textures.EffectTexture;
import app.core.brush.BrushState;
import app.core.render.GlRenderer;
import app.di.module.ServiceComponent;
import app.gl.ShaderProgram;
import com.norvero.glitchy.App;
import com.norvero.glitchy.OpenedPicture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = EditorGlTest.FramebufferGl.class)
public class EditorGlTest {

    /** Keeps the bound framebuffer, reports it as GL does, and counts the draws made into each. */
    @Implements(GLES20.class)
    public static class FramebufferGl extends ShadowGLES20 {
        /**
         * Starts at 0, the default framebuffer, and is static, so it carries the last binding from
         * one test into the next.
         */
        static int bound;
        /**
         * Maps framebuffer id to draw count; only the opened-picture test clears it before
         * counting.
         */
        static final Map<Integer, Integer> draws = new HashMap<>();

        @Implementation
        protected static void glBindFramebuffer(int target, int framebuffer) {
            bound = framebuffer;
        }

        @Implementation
        protected static void glGetIntegerv(int name, int[] values, int offset) {
            // Answers only the binding query, from bound; other names leave values as they were.
            if (name == GLES20.GL_FRAMEBUFFER_BINDING) values[offset] = bound;
        }

        @Implementation
        protected static void glDrawElements(int mode, int count, int type, Buffer indices) {
            // Adds one to the current framebuffer's count, starting it at 1 on its first draw.
            draws.merge(bound, 1, Integer::sum);
        }
    }

    EditorPresenter start() {
        OpenedPicture.start(null);
        shadowOf(Looper.getMainLooper()).idle();
        return ((ServiceComponent) App.activityComponent).getService();
    }

    /** Closes the windows this test started, so none runs a frame after it. */
    @After
    public void closeWindows() {
        OpenedPicture.closeAll();
    }

    @Before
    public void startClean() throws Exception {
        OpenedPicture.clearFileProviderCache();
    }

    /**
     * Initialization links 8 core and 39 effect programs, none left at id -1, wires the shape and
     * background programs, registers four effects, loads one texture per EffectTexture value and
     * ends with loadingCount back at 0.
     */
    @Test
    public void initializeBuildsEveryProgramAndRegistersTheEffects() {
        EditorPresenter editor = start();

        // The core programs and the effect programs, each linked from two compiled shaders.
        assertTrue(editor.shaderLibrary instanceof EffectShaderLibrary);
        Map<String, ShaderProgram> programs = editor.shaderLibrary.programs;
        assertEquals(8 + 39, programs.size());
        for (Map.Entry<String, ShaderProgram> e : programs.entrySet()) {
            // The program name is the failure message, so a program that failed to link is named.
            assertNotEquals(e.getKey(), -1, e.getValue().programId);
        }
        assertSame(programs.get("shapeTexturing"), editor.shapeProgram);
        assertSame(programs.get("transparentBG"), editor.backgroundProgram);
        assertEquals(new HashSet<>(Arrays.asList("glitchEffect", "blendEffect", "adjustEffect", "eraserEffect")),
                editor.effectRegistry.effects.keySet());
        assertEquals(EffectTexture.values().length, editor.textureCache.effectTextures.size());
        assertNotNull(editor.brushTexture);
        // initialize shows the loading screen and hides it again at its end.
        assertEquals(0, editor.loadingCount);
    }

    @Test
    public void aFrameDrawsTheLayerThroughItsEffectsAndFitsThePicture() {
        EditorPresenter editor = start();
        GlRenderer renderer = editor.glRenderer;
        // A 100x50 layer gets the default effects and is centred by the DEFAULT event, then one
        // frame is drawn directly on the test thread.
        BrushState layer = editor.session.addLayer(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        editor.addDefaultEffects(layer);
        editor.dispatchCommand(app.billing.events.CenterImageEvents.DEFAULT);
        renderer.onDrawFrame(null);

        // The layer went through its effects into the session's cache, and the picture fills the
        // view's width, centred in its height.
        assertNotNull(editor.session.effectCache.get(layer));
        // Fitting to width gives scale = view width / 100 and a vertical margin of (height − 50 ×
        // scale) / 2; a 200 × 300 view, for example, gives scale 2 and y 100.
        float scale = (float) renderer.width / 100;
        assertEquals(scale, renderer.brushPoint.scale, 1e-4);
        assertEquals(0f, renderer.brushPoint.x, 1e-3);
        assertEquals((renderer.height - 50 * scale) / 2, renderer.brushPoint.y, 1e-3);
    }

    @Test
    public void aFrameOfAnOpenedPictureDrawsOnlyTheBackgroundAndTheCanvasOnTheScreen() throws Exception {
        OpenedPicture picture = OpenedPicture.open(30, 20, 0xff3366cc);
        // Counting starts here, so the draws made while opening and cropping the picture are left
        // out.
        FramebufferGl.draws.clear();
        picture.editor.glView.requestRender();
        OpenedPicture.idle();

        // The layer goes through its effects and onto the canvas in their own framebuffers.
        assertEquals(Integer.valueOf(2), FramebufferGl.draws.get(0));
        // Two draws reach the screen and one the canvas framebuffer; counts in the effect
        // framebuffers are not asserted.
        assertEquals(Integer.valueOf(1), FramebufferGl.draws.get(picture.editor.session.canvas.framebuffer.framebufferId));
    }
}
