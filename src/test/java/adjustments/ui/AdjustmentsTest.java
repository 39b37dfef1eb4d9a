/*
 * Robolectric tests that open a 40x30 picture, bring up the adjustments menu and drive its rows,
 * sliders and curve view, then read back the layer's AdjustParams and what the adjust effect hands
 * to GL. Each test starts with openMenu, and every interaction is followed by idle so posted
 * fragment changes and parameter updates land before the asserts. UniformGl replaces the uniform
 * calls of GLES20 so float values can be read by uniform name; its tables are static and shared by
 * every test in the class. closeWindows stops the opened windows after each test.
 */
package adjustments.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLES20;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import app.billing.EditorPresenter;
import app.curve.editor.CurveEditorFragment;
import app.di.module.ServiceComponent;
import app.editor.adjust.AdjustFragment;
import app.effect.adjust.AdjustEffect;
import app.effect.adjust.AdjustParams;
import app.effect.adjust.AdjustmentType;
import app.effect.adjust.CurveChannel;
import app.effect.adjust.CurveSettings;
import app.ui.bottombar.BottomBarFragment;

import com.norvero.glitchy.App;
import com.norvero.glitchy.OpenedPicture;
import com.norvero.glitchy.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import ui.editor.EditFragment;

/** The adjustments menu, its sliders and the curve editor on an opened picture. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdjustmentsTest.UniformGl.class)
public class AdjustmentsTest {

    /** Gives each uniform name its own location and keeps the last float sent to each. */
    @Implements(GLES20.class)
    public static class UniformGl extends ShadowGLES20 {
        /**
         * A name's position in this list is the location handed out for it, so a name keeps one
         * location across every program and test; nothing here clears the list.
         */
        static final List<String> names = new ArrayList<>();
        /**
         * Holds the last value per uniform name, whichever program set it, and keeps it across
         * tests.
         */
        static final Map<String, Float> floats = new HashMap<>();

        @Implementation
        protected static int glGetUniformLocation(int program, String name) {
            if (!names.contains(name)) names.add(name);
            return names.indexOf(name);
        }

        @Implementation
        protected static void glUniform1f(int location, float value) {
            // Only locations handed out by glGetUniformLocation index into names; negative ones
            // are skipped.
            if (location >= 0) floats.put(names.get(location), value);
        }
    }

    EditFragment edit;
    AdjustmentsFragment menu;

    static void idle() {
        // Runs the main-looper tasks due within the next 100 ms of the test clock, including
        // delayed posts, not only those ready now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static EditorPresenter editor() {
        // Reaches the EditorPresenter through the app's activity component, so an activity must
        // already have been started by openMenu.
        return ((ServiceComponent) App.activityComponent).getService();
    }

    static AdjustParams params() {
        // The adjust settings live on the current layer's brush state under the key adjustEffect;
        // the tests both read and write them here.
        return (AdjustParams) editor().session.brushState.effects.get("adjustEffect");
    }

    Fragment center() {
        // Returns null while no panel fills the centre slot, which the toggle and back checks rely
        // on.
        return edit.getChildFragmentManager().findFragmentById(R.id.centerPanel);
    }

    /** Closes the windows this test started, so none runs a frame after it. */
    @After
    public void closeWindows() {
        OpenedPicture.closeAll();
    }

    /** Opens a picture, confirms the crop and puts the adjustments menu in the bottom panel. */
    void openMenu() throws Exception {
        edit = OpenedPicture.open(40, 30, 0).edit;
        edit.bottomFragment.getView().findViewById(R.id.adjustmentsBtn).performClick();
        idle();
        // Read only after idle, once the click's fragment change has run; the cast fails if the
        // bottom panel is anything else.
        menu = (AdjustmentsFragment) edit.bottomFragment;
    }

    void tapRow(int position) {
        // Clicks the row at position through OpenedPicture.row, then idles so the centre panel it
        // opens or closes is in place.
        OpenedPicture.row(menu.recyclerView, 2000, 200, position).performClick();
        idle();
    }

    /**
     * Row 3 opens the tone panel and disables the other rows, a second tap on row 5 closes the
     * curve editor and re-enables them, and both the menu's back button and the system back clear
     * the centre and restore the bottom bar.
     */
    @Test
    public void rowsOpenTheirPanelAndBackShowsTheBar() throws Exception {
        openMenu();
        assertEquals(6, menu.adapter.getItemCount());
        tapRow(3);
        AdjustFragment tone = (AdjustFragment) center();
        assertEquals(Arrays.asList(AdjustmentType.HIGHLIGHTS, AdjustmentType.SHADOWS),
                tone.getArguments().getSerializable("adjustments"));
        assertTrue(menu.presenter.items.get(3).enabled);
        assertFalse(menu.presenter.items.get(0).enabled);

        tapRow(5);
        assertTrue(center() instanceof CurveEditorFragment);
        tapRow(5);
        assertNull(center());
        assertTrue(menu.presenter.items.get(0).enabled);

        tapRow(0);
        menu.getView().findViewById(R.id.backBtn).performClick();
        idle();
        assertNull(center());
        assertTrue(edit.bottomFragment instanceof BottomBarFragment);

        edit.bottomFragment.getView().findViewById(R.id.adjustmentsBtn).performClick();
        idle();
        menu = (AdjustmentsFragment) edit.bottomFragment;
        tapRow(1);
        // The menu was reopened first, since the back button had already put the bottom bar in its
        // place.
        edit.getActivity().onBackPressed();
        idle();
        assertNull(center());
        assertTrue(edit.bottomFragment instanceof BottomBarFragment);
    }

    /**
     * Shadows at progress 75 becomes 50 and a stored 100 reads back as progress 100, so the slider
     * maps progress p to 2p − 100; highlights keep their default 0.
     */
    @Test
    public void slidersSetTheLayersAdjustmentsAndFollowLayerChanges() throws Exception {
        openMenu();
        tapRow(3);
        AdjustFragment tone = (AdjustFragment) center();
        assertEquals("Highlights", tone.sliderNames.get(0).getText().toString());
        assertEquals("Shadows", tone.sliderNames.get(1).getText().toString());
        SeekBar shadows = tone.sliders.get(1);
        shadowOf(shadows).getOnSeekBarChangeListener().onProgressChanged(shadows, 75, true);
        idle();
        assertEquals(50f, params().getValue(AdjustmentType.SHADOWS), 0.001f);
        assertEquals(0f, params().getValue(AdjustmentType.HIGHLIGHTS), 0.001f);

        // Writing AdjustParams directly and refreshing the session stands in for a layer change,
        // which the open panel must pick up.
        params().values.put(AdjustParams.AdjustParamKey.HIGHLIGHTS, 100f);
        editor().session.refresh();
        idle();
        assertEquals(100, tone.sliders.get(0).getProgress());
    }

    /** Drags the middle point of the curve up by 16 px: two steps of at most 2 each. */
    static void dragMiddleUp(View view, float x, float y) {
        // All four events share the down time t and are 10 ms apart; the up event repeats the last
        // move's point.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 16, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 32, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - 32, 0));
        // Idles so the curve change and the frame it requests run before the caller asserts.
        idle();
    }

    /**
     * Choosing red makes it the active curve; a drag at the view's centre then raises only the red
     * midpoint from 50 to 54, leaves luminance at 50, and switches APPLY_CURVES on.
     */
    @Test
    public void curveDragChangesTheActiveChannelAndTurnsCurvesOn() throws Exception {
        openMenu();
        tapRow(5);
        CurveEditorFragment curves = (CurveEditorFragment) center();
        assertTrue("the renderer gave the curve its rect", curves.curveView.drawWidth > 0);
        curves.getView().findViewById(R.id.redBtn).performClick();
        assertEquals(CurveChannel.RED, params().getActiveCurve());

        dragMiddleUp(curves.curveView, curves.curveView.drawLeft + curves.curveView.drawWidth / 2,
                curves.curveView.drawTop + curves.curveView.drawHeight / 2);
        assertEquals(54f, params().getCurve(CurveChannel.RED).midPoint, 0.001f);
        assertEquals(50f, params().getCurve(CurveChannel.LUMINANCE).midPoint, 0.001f);
        assertTrue((Boolean) params().getValue(AdjustParams.AdjustParamKey.APPLY_CURVES));
    }

    /**
     * Contrast at progress 75, a value of 50 by the slider mapping, is sent as u_Contrast 1.15,
     * while the untouched saturation is sent as 1.
     */
    @Test
    public void effectSendsItsUniformsAndCurveTexture() throws Exception {
        openMenu();
        tapRow(1);
        SeekBar contrast = ((AdjustFragment) center()).sliders.get(0);
        shadowOf(contrast).getOnSeekBarChangeListener().onProgressChanged(contrast, 75, true);
        idle();
        assertEquals(1.15f, UniformGl.floats.get("u_Contrast"), 0.001f);
        assertEquals(1f, UniformGl.floats.get("u_Saturation"), 0.001f);

        tapRow(5);
        CurveEditorFragment curves = (CurveEditorFragment) center();
        curves.getView().findViewById(R.id.greenBtn).performClick();
        dragMiddleUp(curves.curveView, curves.curveView.drawLeft + curves.curveView.drawWidth / 2,
                curves.curveView.drawTop + curves.curveView.drawHeight / 2);
        AdjustEffect effect = (AdjustEffect) editor().getEffectRegistry().effects.get("adjustEffect");
        float[] green = params().getCurve(CurveChannel.GREEN).getCurveTable();
        // Curve tables have 200 entries, so index 100 is the middle, where the drag bent the green
        // curve.
        assertEquals(200, green.length);
        float red = params().getCurve(CurveChannel.RED).getCurveTable()[100];
        assertTrue(green[100] > red + 0.02f);
        // curveBuffer holds four bytes per table entry, red at offset 0 and green at offset 1; the
        // expected value × 255 is narrowed to a signed byte to match what ByteBuffer.get returns.
        assertEquals((byte) (green[100] * 255), effect.curveBuffer.get(4 * 100 + 1));
        assertEquals((byte) (red * 255), effect.curveBuffer.get(4 * 100));
    }

    @Test
    public void theFrameADragRequestsUsesTheCurveAsItNowIs() throws Exception {
        openMenu();
        tapRow(5);
        CurveEditorFragment curves = (CurveEditorFragment) center();
        curves.getView().findViewById(R.id.redBtn).performClick();
        // The first drag's frame makes the table; the second drag's frame must not reuse it.
        for (int drag = 0; drag < 2; drag++) {
            dragMiddleUp(curves.curveView, curves.curveView.drawLeft + curves.curveView.drawWidth / 2,
                    curves.curveView.drawTop + curves.curveView.drawHeight / 2);
        }
        // Builds the expected table from a new CurveSettings made from the red curve as it stands
        // after both drags.
        CurveSettings now = new CurveSettings(params().getCurve(CurveChannel.RED));
        now.computeCurve();
        AdjustEffect effect = (AdjustEffect) editor().getEffectRegistry().effects.get("adjustEffect");
        // Entry 100's red byte must equal that table's, so the buffer was filled from the second
        // drag's curve.
        assertEquals((byte) (now.curveTable[100] * 255), effect.curveBuffer.get(4 * 100));
    }
}
