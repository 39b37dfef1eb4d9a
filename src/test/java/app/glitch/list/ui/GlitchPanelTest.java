/*
 * Drives the glitch effects panel under Robolectric. Each test calls openPanel first: it opens a
 * picture through OpenedPicture and clicks the Effects button, which makes the edit screen's
 * bottom fragment a GlitchListFragment. The test then taps rows by adapter position and checks the
 * GlitchEffectSettings kept under "glitchEffect" in the session's brush state. Every click is
 * followed by idle(), so posted work runs before the asserts. The @After step closes every opened
 * picture, so no later frame touches the next test. One test installs an AssetManager shadow that
 * feeds one param file with a blank line.
 */
package app.glitch.list.ui;

import static com.norvero.glitchy.OpenedPicture.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.AssetManager;
import android.view.View;
import android.widget.TextView;


import app.billing.EditorPresenter;
import app.event.Events;
import app.glitch.effect.GlitchEffectPass;
import app.glitch.effect.GlitchEffectSettings;
import app.glitch.effect.GlitchEntry;
import app.glitch.effect.GlitchType;
import app.ui.bottombar.BottomBarFragment;
import app.ui.timeline.model.ExpandableGroup;
import app.ui.timeline.model.FoldableGroup;
import app.ui.timeline.model.TimelineItem;

import com.norvero.glitchy.OpenedPicture;
import com.norvero.glitchy.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import host.AssetManagerHost;

import ui.editor.EditFragment;

/** The glitch effects panel on an opened picture. */
@RunWith(RobolectricTestRunner.class)
public class GlitchPanelTest {

    /**
     * These fields stay null until openPanel runs.
     */
    OpenedPicture picture;
    EditorPresenter editor;
    EditFragment edit;
    GlitchListFragment panel;

    /** Closes the window, so no frame of this test's screen runs in the next test. */
    @After
    public void close() {
        OpenedPicture.closeAll();
    }

    /** Opens a picture (VIEW intent, crop confirmed) and taps the Effects button. */
    void openPanel() throws Exception {
        picture = OpenedPicture.open(40, 30, 0);
        editor = picture.editor;
        edit = picture.edit;
        edit.bottomFragment.getView().findViewById(R.id.effectsBtn).performClick();
        // Lets the click's posted work run, so the bottom fragment has been swapped before the
        // cast below, which would otherwise throw ClassCastException.
        idle();
        panel = (GlitchListFragment) edit.bottomFragment;
    }

    GlitchEffectSettings settings() {
        // A missing entry returns null, and every caller then throws NullPointerException on its
        // first getter.
        return (GlitchEffectSettings) editor.session.brushState.effects.get("glitchEffect");
    }

    View row(int position) {
        return OpenedPicture.row(panel.recyclerView, 20000, 200, position);
    }

    void tap(int position) {
        row(position).performClick();
        idle();
    }

    @Test
    public void groupsExpandAndFold() throws Exception {
        openPanel();
        // Folded state: one header row per glitch set and no item rows.
        assertEquals(3, panel.adapter.getItemCount());
        assertEquals("Glitch", ((TextView) row(0).findViewById(R.id.label)).getText().toString());
        assertEquals("VHS", ((TextView) row(1).findViewById(R.id.label)).getText().toString());
        assertEquals("Distort", ((TextView) row(2).findViewById(R.id.label)).getText().toString());

        // Expanding row 1 puts its size items at rows 1..size, a folding header at 1 + size, and
        // Distort after that. With size 4 the rows are Glitch, four items, the folding header at 5
        // and Distort at 6, which gives 7.
        int size = panel.presenter.itemsByType.get(GlitchType.SECONDARY).size();
        tap(1);
        assertEquals(3 + size, panel.adapter.getItemCount());
        assertTrue(panel.adapter.items.get(1) instanceof TimelineItem);
        assertTrue(panel.adapter.items.get(1 + size) instanceof FoldableGroup);
        assertEquals("V1", ((TextView) row(2).findViewById(R.id.label)).getText().toString());
        // Tapping the folding header restores the three collapsed headers.
        tap(1 + size);
        assertEquals(3, panel.adapter.getItemCount());
        assertTrue(panel.adapter.items.get(1) instanceof ExpandableGroup);
    }

    @Test
    public void anItemAppliesAndASecondTapClearsIt() throws Exception {
        openPanel();
        // Expands the first group, so row 1 is its first item.
        tap(0);
        TimelineItem item = (TimelineItem) panel.adapter.items.get(1);
        GlitchEntry entry = item.info;
        tap(1);
        assertSame(GlitchType.PRIMARY, settings().getSet());
        // The casts force the Object overload of assertEquals, so the boxed values are compared.
        assertEquals((Object) entry.number, settings().getValue(GlitchEffectSettings.SettingKey.NUMBER));
        assertEquals((Object) 1, settings().getValue(GlitchEffectSettings.SettingKey.ORDINAL));
        assertSame(entry.params, settings().getParams());
        // The entry's gain becomes the effect's starting time.
        assertEquals(entry.gain, settings().getTime(), 1e-6);
        assertEquals(View.VISIBLE, panel.slider.getVisibility());

        // A second tap on the selected item clears the effect and hides the slider.
        tap(1);
        assertNull(settings().getParams());
        assertEquals(View.GONE, panel.slider.getVisibility());

        // Here GL tasks run at once; on a device the first tap's task may run after the second tap.
        new ApplyEffectRunnable(panel.presenter).run();
        // A stale apply task must not bring back the cleared params.
        assertNull(settings().getParams());
    }

    /** The app's assets, but the first glitch param file has a blank line. */
    @Implements(AssetManager.class)
    public static class BlankLineParams extends AssetManagerHost {
        /**
         * The shadowed AssetManager, used to reach the real open for every other path.
         */
        @RealObject AssetManager real;

        @Implementation
        protected InputStream open(String name) throws IOException {
            // Only this one exact path gets the blank-line content. Every other name goes through
            // the @Direct reflector to the real open, which skips this shadow and so does not call
            // itself again.
            return name.equals("glitchParams/glitch/0/01") ? new ByteArrayInputStream("u_Block 0.1\n\n".getBytes())
                    : reflector(Opener.class, real).open(name);
        }
    }

    @ForType(AssetManager.class)
    interface Opener {
        @Direct InputStream open(String name) throws IOException;
    }

    @Test
    @Config(shadows = BlankLineParams.class)
    public void aRejectedParamFileKeepsTheLaterEntriesGains() throws Exception {
        openPanel();
        // The rejected file leaves no entry, so the first PRIMARY entry comes from the next file.
        // It must carry gains index 1, the gain of its own file, and not the index-0 gain that a
        // shifted list would give it.
        GlitchEntry first = editor.glitchRenderer.entriesBySet.get(GlitchType.PRIMARY).get(0);
        assertEquals(GlitchEffectPass.gains.get(GlitchType.PRIMARY).get(1), first.gain, 1e-6);
    }

    @Test
    public void theSliderSetsTheTime() throws Exception {
        openPanel();
        tap(0);
        // Expands the first group and selects its second item, which shows the slider.
        tap(2);
        // Progress 30 out of the slider's scale gives time 0.3 below, so progress maps to time as
        // progress / 100.
        shadowOf(panel.slider).getOnSeekBarChangeListener().onProgressChanged(panel.slider, 30, true);
        idle();
        assertEquals(0.3f, settings().getTime(), 1e-6);
    }

    @Test
    public void thumbnailsAreRenderedIntoTheTempFolder() throws Exception {
        openPanel();
        // Every rendered thumbnail must be a real file under filesDir/temp.
        for (GlitchEntry entry : editor.glitchRenderer.entries) {
            assertTrue(entry.filePath, entry.filePath.startsWith(
                    new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "temp").getPath()));
            assertTrue(entry.filePath, new File(entry.filePath).isFile());
        }
    }

    @Test
    public void unlockAllClearsLocksAndALayerChangeReselects() throws Exception {
        openPanel();
        // The unlockAll event must clear the flag on every entry.
        editor.onEvent(Events.unlockAll);
        idle();
        for (GlitchEntry entry : editor.glitchRenderer.entries) {
            assertFalse(entry.flagged);
        }

        // The settings are changed straight to DISTORT item 3 at time 0.25, and session.refresh()
        // plays the part of a layer change. The panel must then select that same entry and move
        // the slider to 25.
        GlitchEntry entry = editor.glitchRenderer.entriesBySet.get(GlitchType.DISTORT).get(3);
        settings().setSet(GlitchType.DISTORT);
        settings().setOrdinal(3);
        settings().setParams(entry.params);
        settings().setTime(0.25f);
        editor.session.refresh();
        idle();
        assertSame(entry, panel.presenter.selectedItem.info);
        assertTrue(panel.presenter.selectedItem.selected);
        assertEquals(25, panel.slider.getProgress());
    }

    @Test
    public void backShowsTheBar() throws Exception {
        openPanel();
        // The panel's own back button returns to the bottom bar.
        panel.getView().findViewById(R.id.backBtn).performClick();
        idle();
        assertTrue(edit.bottomFragment instanceof BottomBarFragment);

        edit.bottomFragment.getView().findViewById(R.id.effectsBtn).performClick();
        idle();
        assertTrue(edit.bottomFragment instanceof GlitchListFragment);
        // The system back press must do the same after the panel is reopened.
        edit.getActivity().onBackPressed();
        idle();
        assertTrue(edit.bottomFragment instanceof BottomBarFragment);
    }
}
