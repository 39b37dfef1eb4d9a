/*
 * Tests the text tool on the edit screen under Robolectric with native graphics, so bitmaps are
 * really drawn. openTextTool opens a 400x300 picture once per test and then the tool through the
 * layer list's Text button; calling it again in the same test returns to the same editor, which is
 * how reopening a text layer is checked. layout forces a fixed measure and layout so the tool's
 * lists create their item views. PixelGl replaces glReadPixels so the dropper gets a known colour
 * and records where it read.
 */
package app.textedit;

import static com.norvero.glitchy.OpenedPicture.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.billing.BillingManager;
import app.billing.EditorPresenter;
import app.core.brush.BrushState;
import app.core.image.BrushPoint;
import app.layers.TextLayer;
import app.store.subscription.SubscriptionFragment;
import b.a.a.a.d_2;
import com.norvero.core.ui.views.AutoFitEditText;
import com.norvero.core.ui.views.StartPointSlider;
import com.norvero.glitchy.OpenedPicture;
import com.norvero.glitchy.ui.MainActivity;

import java.nio.Buffer;
import java.nio.IntBuffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = TextEditTest.PixelGl.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEditTest {
    MainActivity activity;
    EditorPresenter editor;

    /** glReadPixels gives one pixel of RGBA bytes 99 66 33 FF (0xFF996633 as ARGB) and keeps where it read. */
    @Implements(GLES20.class)
    public static class PixelGl extends ShadowGLES20 {
        /**
         * Static so the test can read them after the GL call; each read overwrites them.
         */
        static int readX, readY;

        @Implementation
        protected static void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
            readX = x;
            readY = y;
            ((IntBuffer) pixels).put(0, 0xFF336699);
        }
    }

    /** Closes the windows this test started, so none runs a frame after it. */
    @After
    public void closeWindows() {
        OpenedPicture.closeAll();
    }

    /** Opens a picture, then the text tool with the layer list's Text button. */
    TextEditFragment openTextTool() throws Exception {
        // Later calls in the same test reuse the picture, so layers added earlier are still there.
        if (activity == null) {
            OpenedPicture picture = OpenedPicture.open(400, 300, 0);
            activity = picture.activity.get();
            editor = picture.editor;
        }
        ui.editor.EditFragment edit = (ui.editor.EditFragment) editor.navigator.screenFragment;
        // The layer list opens by itself only once after a picture loads, so later calls may find
        // it hidden and open it.
        if (edit.layerListFragment.getView().getVisibility() != View.VISIBLE) {
            edit.layersButton.performClick();
            idle();
        }
        edit.layerListFragment.getView().findViewById(app.R.id.textBtn).performClick();
        idle();
        TextEditFragment tool = (TextEditFragment) editor.navigator.screenFragment;
        // Laid out here so the colour and font lists have view holders to click.
        layout(tool);
        return tool;
    }

    static void layout(TextEditFragment tool) {
        View root = tool.getView();
        // the swatches (11 x 48 px) reach past the colour list's centre
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    @Test
    public void typingKeepsFiveLinesAndFitsTheSize() throws Exception {
        TextEditFragment tool = openTextTool();
        // The size before typing is the largest the text starts at.
        float size = tool.editText.getTextSize();
        tool.editText.setText("one\ntwo\nthree\nfour\nfive");
        assertEquals("one\ntwo\nthree\nfour\nfive", tool.presenter.textParams.text);
        // A sixth line is refused and the text keeps its first five.
        tool.editText.setText("one\ntwo\nthree\nfour\nfive\nsix");
        assertEquals("one\ntwo\nthree\nfour\nfive", tool.editText.getText().toString());
        // A line too long for the width shrinks the text size.
        tool.editText.setText("a rather long line of text that can't fit at the largest size");
        assertTrue(tool.editText.getTextSize() < size);
    }

    @Test
    public void fontsApplyAndAddFontNeedsAPurchase() throws Exception {
        TextEditFragment tool = openTextTool();
        tool.fontsButton.performClick();
        idle();
        // Laid out again because the font list only became visible with the click; before that it
        // has no item views.
        layout(tool);
        assertEquals(View.VISIBLE, tool.fontList.getVisibility());
        tool.fontList.findViewHolderForAdapterPosition(1).itemView.performClick();
        Font font = tool.presenter.fonts.get(1);
        assertEquals(font.path, tool.presenter.textParams.font);
        // The chosen font's path goes into the params and its typeface onto the text field.
        assertEquals(font.typeface(activity), tool.editText.getTypeface());

        tool.addFontButton.performClick();
        // Without a purchase, Add Font shows a banner whose open button leads to the store.
        assertEquals(View.VISIBLE, tool.addFontBanner.getVisibility());
        tool.openButton.performClick();
        idle();
        assertTrue(editor.navigator.overlayFragment instanceof SubscriptionFragment);
        editor.navigator.dispatchBackPressed();
        idle();
        // Back closes only the store overlay; the text tool stays the screen.
        assertTrue(editor.navigator.overlayFragment == null && editor.navigator.screenFragment == tool);

        BillingManager billing = editor.overlay;
        ((d_2) billing.billingClient).reportPurchase("annual_sub");
        tool.addFontButton.performClick();
        tool.openButton.performClick();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void coloursFromTheListTheSlidersAndTheDropper() throws Exception {
        TextEditFragment tool = openTextTool();
        tool.presenter.onColorSelected(tool.presenter.colors.get(2), 2);
        // The colour at list position 2 is SWATCHES[2], for both the params and the text field.
        assertEquals(TextEditPresenter.SWATCHES[2], tool.presenter.textParams.color);
        assertEquals(TextEditPresenter.SWATCHES[2], tool.editText.getCurrentTextColor());
        // the colour list scrolled to its end: its centre is over the trailing space
        tool.colorList.scrollBy(10000, 0);

        // the lightness slider at its right end: white, and the saturation slider follows
        tool.lightnessSlider.layout(0, 0, 200, 20);
        long now = SystemClock.uptimeMillis();
        // A press at x = 200 on a 200 px slider is its right end, lightness 1, which gives white
        // whatever the hue, and the saturation slider takes that lightness.
        tool.lightnessSlider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 10, 0));
        assertEquals(0xFFFFFFFF, tool.presenter.textParams.color);
        assertEquals(0xFFFFFFFF, tool.editText.getCurrentTextColor());
        assertEquals(1f, tool.saturationSlider.color.lightness, 0f);

        // the dropper: a tap on the window, laid out, where the picture shows the canvas point (100, 50)
        idle();
        tool.getView().findViewById(app.R.id.dropperBtn).performClick();
        BrushPoint view = editor.getBrush();
        int[] at = new int[2];
        editor.glView.getLocationInWindow(at);
        // A canvas point is mapped to window coordinates as the view's window offset plus the
        // brush offset plus the point times the brush scale; the .5 aims at the pixel's centre,
        // e.g. with offsets 0 and scale 1 the tap is at 100.5, inside pixel 100.
        float x = at[0] + view.x + 100.5f * view.scale, y = at[1] + view.y + 50.5f * view.scale;
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        // The GL read is at the canvas point, not the window point.
        assertEquals(100, PixelGl.readX);
        assertEquals(50, PixelGl.readY);
        assertEquals(0xFF996633, tool.presenter.textParams.color);
        assertEquals(0xFF996633, tool.editText.getCurrentTextColor());
        // Hue 30 follows from red 0x99, green 0x66 and blue 0x33: red is largest, so (0x66 - 0x33)
        // / (0x99 - 0x33) = 0.5 of the 60-degree sector.
        assertEquals(30f, tool.hslColor.hue, 0.5f);
        // A dropper colour matches no swatch, so the list has none selected.
        assertTrue(tool.presenter.colors.stream().noneMatch(item -> item.selected));
        // the screen and the picture's touches are back as they were
        assertEquals(View.VISIBLE, tool.getView().getVisibility());
        assertSame(editor.effectTool, editor.touchDispatcher.handler);
    }

    @Test
    public void alignmentCyclesAndSpacingFollowsTheButtons() throws Exception {
        TextEditFragment tool = openTextTool();
        tool.alignButton.performClick();
        // The first click gives ALIGN_OPPOSITE; after three clicks the alignment is ALIGN_CENTER.
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, tool.presenter.textParams.alignment);
        tool.alignButton.performClick();
        tool.alignButton.performClick();
        assertEquals(Layout.Alignment.ALIGN_CENTER, tool.presenter.textParams.alignment);

        tool.lineSpacingButton.performClick();
        // One slider serves both spacings; which one it sets follows the button clicked last, and
        // its maximum gives line spacing 2 while letter spacing stays 0.
        shadowOf(tool.spacingSlider).getOnSeekBarChangeListener().onProgressChanged(tool.spacingSlider, tool.spacingSlider.getMax(), true);
        assertEquals(2f, tool.presenter.textParams.lineSpacing, 0.001f);
        assertEquals(0f, tool.presenter.textParams.letterSpacing, 0f);
        tool.letterSpacingButton.performClick();
        // In letter mode, progress 0 gives letter spacing -0.15, both in the params and on the
        // text field.
        shadowOf(tool.spacingSlider).getOnSeekBarChangeListener().onProgressChanged(tool.spacingSlider, 0, true);
        assertEquals(-0.15f, tool.presenter.textParams.letterSpacing, 0.001f);
        assertEquals(-0.15f, tool.editText.getLetterSpacing(), 0.001f);
    }

    @Test
    public void doneAddsATextLayerAndEditingChangesIt() throws Exception {
        TextEditFragment tool = openTextTool();
        int layers = editor.session.brushStates.size();
        // Done with empty text adds no layer and stays on the tool until back returns to the edit
        // screen.
        tool.getView().findViewById(app.R.id.nextBtn).performClick();
        idle();
        assertEquals(layers, editor.session.brushStates.size());
        tool.getView().findViewById(app.R.id.backBtn).performClick();
        idle();
        assertTrue(editor.navigator.screenFragment instanceof ui.editor.EditFragment);

        tool = openTextTool();
        tool.editText.setText("Hello");
        tool.presenter.onColorSelected(tool.presenter.colors.get(2), 2);
        tool.alignButton.performClick();
        tool.presenter.selectFont(tool.presenter.fonts.get(2), 2);
        tool.getView().findViewById(app.R.id.nextBtn).performClick();
        idle();
        // The added text layer becomes the session's current brush state.
        BrushState added = editor.session.brushState;
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, ((TextLayer) added).params.alignment);
        assertEquals(tool.presenter.fonts.get(2).path, ((TextLayer) added).params.font);
        assertTrue(added instanceof TextLayer);
        assertEquals("Hello", ((TextLayer) added).params.text);
        assertEquals(TextEditPresenter.SWATCHES[2], ((TextLayer) added).params.color);
        assertEquals(layers + 1, editor.session.brushStates.size());
        assertTrue(editor.navigator.screenFragment instanceof ui.editor.EditFragment);

        tool = openTextTool();
        // Reopening the tool with a text layer current loads its text, alignment, font and colour.
        assertEquals("Hello", tool.editText.getText().toString());
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, tool.presenter.textParams.alignment);
        assertEquals(((TextLayer) added).params.font, tool.presenter.textParams.font);
        // the layer's colour, not the swatch the colour list opens centred on
        assertEquals(TextEditPresenter.SWATCHES[2], tool.editText.getCurrentTextColor());
        tool.editText.setText("Bye");
        tool.getView().findViewById(app.R.id.nextBtn).performClick();
        idle();
        // Editing replaces the layer with a new object instead of adding one, so the count stays
        // the same.
        assertEquals(layers + 1, editor.session.brushStates.size());
        assertEquals("Bye", ((TextLayer) editor.session.brushState).params.text);
        assertEquals(TextEditPresenter.SWATCHES[2], ((TextLayer) editor.session.brushState).params.color);
        assertNotEquals(added, editor.session.brushState);
    }

    @Test
    public void viewsBuiltInCodeOrFromAttributesMatchTheLayout() throws Exception {
        openTextTool();
        // spacing from attributes is measured as spacing set in code
        AutoFitEditText fromAttributes = new AutoFitEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.letterSpacing, "0.5").addAttribute(android.R.attr.textSize, "64sp").build());
        AutoFitEditText inCode = new AutoFitEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textSize, "64sp").build());
        inCode.setLetterSpacing(0.5f);
        for (AutoFitEditText text : new AutoFitEditText[] {fromAttributes, inCode}) {
            FrameLayout parent = new FrameLayout(activity);
            parent.addView(text);
            parent.layout(0, 0, 300, 200);
            // Text is set after layout, so both fields fit it to the same 300x200 box.
            text.setText("spaced letters");
        }
        assertEquals(inCode.getTextSize(), fromAttributes.getTextSize(), 0f);

        // a slider built with only a context draws the default track
        Bitmap[] drawn = new Bitmap[2];
        // One slider is built with only a context, the other with a null attribute set.
        StartPointSlider[] sliders = {new StartPointSlider(activity), new StartPointSlider(activity, null)};
        for (int i = 0; i < 2; i++) {
            sliders[i].setProgress(80);
            sliders[i].layout(0, 0, 200, 40);
            drawn[i] = Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888);
            sliders[i].draw(new Canvas(drawn[i]));
        }
        // sameAs compares pixels, so the two tracks must draw identically.
        assertTrue(drawn[0].sameAs(drawn[1]));
    }

    @Test
    public void fontTipsShowOnce() throws Exception {
        TextEditFragment tool = openTextTool();
        tool.fontsButton.performClick();
        // The first opening of the font list shows two tip toasts; later openings show none, and
        // the tip flag is stored false in the settings.
        assertEquals(2, ShadowToast.shownToastCount());
        tool.fontsButton.performClick();
        tool.fontsButton.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(editor.settings.getBoolean("showScrollToApplyFontTip", true));
    }
}
