/*
 * Robolectric tests of the colors panel, whose list sets the blend preset, mode, colour and alpha
 * on the current layer's BlendSettings. openPanel opens a 40x30 picture and taps Colors, tap
 * clicks a list row and idles, and settings reads the blendEffect entry of the session's current
 * brush state, which some tests also write directly before a refresh. close shuts the window after
 * each test.
 */
package app.editor.blend;

import static com.norvero.glitchy.OpenedPicture.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;


import app.billing.EditorPresenter;
import app.ui.bottombar.BottomBarFragment;

import com.norvero.glitchy.OpenedPicture;
import com.norvero.glitchy.R;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import render.effect.blend.BlendMode;
import render.effect.blend.BlendPreset;
import render.effect.blend.BlendSettings;
import ui.editor.EditFragment;

/** The colors (blend) panel on an opened picture. */
@RunWith(RobolectricTestRunner.class)
public class ColorsPanelTest {

    OpenedPicture picture;
    EditorPresenter editor;
    EditFragment edit;
    BlendFragment panel;

    /** Closes the window, so no frame of this test's screen runs in the next test. */
    @After
    public void close() {
        OpenedPicture.closeAll();
    }

    /** Opens a picture (VIEW intent, crop confirmed) and taps the Colors button. */
    void openPanel() throws Exception {
        picture = OpenedPicture.open(40, 30, 0);
        editor = picture.editor;
        edit = picture.edit;
        edit.bottomFragment.getView().findViewById(R.id.colorsBtn).performClick();
        idle();
        panel = (BlendFragment) edit.bottomFragment;
    }

    BlendSettings settings() {
        // Looked up on every call rather than kept, so it follows the session's current brush
        // state.
        return (BlendSettings) editor.session.brushState.effects.get("blendEffect");
    }

    void tap(int position) {
        OpenedPicture.row(panel.colorList, 20000, 200, position).performClick();
        idle();
    }

    /**
     * Seven rows: NORMAL first and selected, then OVERLAY presets; each renderer preset's filePath
     * must name an existing file, the path being the failure message.
     */
    @Test
    public void listsNormalPlusOnePresetPerColorLine() throws Exception {
        openPanel();
        assertEquals(7, panel.colorAdapter.getItemCount());
        BlendPreset first = ((BlendItem) panel.colorAdapter.items.get(0)).preset;
        assertSame(BlendMode.NORMAL, first.blendMode);
        BlendPreset red = ((BlendItem) panel.colorAdapter.items.get(1)).preset;
        assertSame(BlendMode.OVERLAY, red.blendMode);
        // The expected channels are the hex bytes scaled to the range 0 to 1.
        assertEquals(0xE5 / 255f, red.color.red, 1e-6);
        assertEquals(0x39 / 255f, red.color.green, 1e-6);
        assertEquals(0x35 / 255f, red.color.blue, 1e-6);
        assertTrue(panel.colorAdapter.items.get(0).selected);
        for (BlendPreset preset : editor.blendRenderer.presets) {
            assertTrue(preset.filePath, new File(preset.filePath).isFile());
        }
    }

    @Test
    public void aTapSetsThePresetAndShowsTheSlider() throws Exception {
        openPanel();
        // Alpha is set before the tap to show the preset replaces the colour channels but keeps
        // the alpha.
        settings().getColor().alpha = 0.4f;
        tap(2);
        BlendPreset preset = ((BlendItem) panel.colorAdapter.items.get(2)).preset;
        assertSame(preset, settings().getColorBlendPreset());
        assertSame(BlendMode.OVERLAY, settings().getBlendMode());
        assertEquals(preset.color.red, settings().getColor().red, 1e-6);
        assertEquals(0.4f, settings().getColor().alpha, 1e-6);
        assertEquals(View.VISIBLE, panel.opacitySlider.getVisibility());
        assertFalse(panel.colorAdapter.items.get(0).selected);
        assertTrue(panel.colorAdapter.items.get(2).selected);

        // Going back to NORMAL hides the opacity slider again.
        tap(0);
        assertSame(BlendMode.NORMAL, settings().getBlendMode());
        assertEquals(View.GONE, panel.opacitySlider.getVisibility());
    }

    @Test
    public void theSliderSetsTheAlpha() throws Exception {
        openPanel();
        tap(3);
        // Progress 60 becomes alpha 0.6, the progress divided by 100.
        shadowOf(panel.opacitySlider).getOnSeekBarChangeListener().onProgressChanged(panel.opacitySlider, 60, true);
        idle();
        assertEquals(0.6f, settings().getColor().alpha, 1e-6);
    }

    @Test
    public void aLayerChangeReselectsAndBackShowsTheBar() throws Exception {
        openPanel();
        tap(1);
        // Setting the preset and alpha directly, then refreshing the session, stands in for a
        // layer change; the list moves its selection to row 4 and the slider shows alpha × 100,
        // here 50.
        settings().setColorBlendPreset(((BlendItem) panel.colorAdapter.items.get(4)).preset);
        settings().getColor().alpha = 0.5f;
        editor.session.refresh();
        idle();
        assertFalse(panel.colorAdapter.items.get(1).selected);
        assertTrue(panel.colorAdapter.items.get(4).selected);
        assertEquals(50, panel.opacitySlider.getProgress());

        // Both the panel's back button and the system back return the bottom panel to the bar.
        panel.getView().findViewById(R.id.backBtn).performClick();
        idle();
        assertTrue(edit.bottomFragment instanceof BottomBarFragment);
        edit.bottomFragment.getView().findViewById(R.id.colorsBtn).performClick();
        idle();
        edit.getActivity().onBackPressed();
        idle();
        assertTrue(edit.bottomFragment instanceof BottomBarFragment);
    }
}
