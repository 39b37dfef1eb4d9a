package app.textedit;

import static com.norvero.glitchy.OpenedPicture.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;

import app.billing.BillingManager;
import app.billing.EditorPresenter;
import app.core.brush.BrushState;
import app.layers.TextLayer;
import app.store.subscription.SubscriptionFragment;
import app.tools.dropper.DropperRequestEvent;
import b.a.a.a.d_2;
import com.norvero.glitchy.OpenedPicture;
import com.norvero.glitchy.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEditTest {
    MainActivity activity;
    EditorPresenter editor;
    DropperRequestEvent dropperRequest;

    /** Opens a picture, then the text tool with the layer list's Text button. */
    TextEditFragment openTextTool() throws Exception {
        if (activity == null) {
            OpenedPicture picture = OpenedPicture.open(400, 300, 0);
            activity = picture.activity.get();
            editor = picture.editor;
        }
        ui.editor.EditFragment edit = (ui.editor.EditFragment) editor.navigator.screenFragment;
        if (edit.layerListFragment.getView().getVisibility() != View.VISIBLE) {
            edit.layersButton.performClick();
            idle();
        }
        edit.layerListFragment.getView().findViewById(app.R.id.textBtn).performClick();
        idle();
        TextEditFragment tool = (TextEditFragment) editor.navigator.screenFragment;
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
        float size = tool.editText.getTextSize();
        tool.editText.setText("one\ntwo\nthree\nfour\nfive");
        assertEquals("one\ntwo\nthree\nfour\nfive", tool.presenter.textParams.text);
        tool.editText.setText("one\ntwo\nthree\nfour\nfive\nsix");
        assertEquals("one\ntwo\nthree\nfour\nfive", tool.editText.getText().toString());
        tool.editText.setText("a rather long line of text that can't fit at the largest size");
        assertTrue(tool.editText.getTextSize() < size);
    }

    @Test
    public void fontsApplyAndAddFontNeedsAPurchase() throws Exception {
        TextEditFragment tool = openTextTool();
        tool.fontsButton.performClick();
        idle();
        layout(tool);
        assertEquals(View.VISIBLE, tool.fontList.getVisibility());
        tool.fontList.findViewHolderForAdapterPosition(1).itemView.performClick();
        Font font = tool.presenter.fonts.get(1);
        assertEquals(font.path, tool.presenter.textParams.font);
        assertEquals(font.typeface(activity), tool.editText.getTypeface());

        tool.addFontButton.performClick();
        assertEquals(View.VISIBLE, tool.addFontBanner.getVisibility());
        tool.openButton.performClick();
        idle();
        assertTrue(editor.navigator.overlayFragment instanceof SubscriptionFragment);
        editor.navigator.onLowMemory();
        idle();
        assertTrue(editor.navigator.overlayFragment == null && editor.navigator.screenFragment == tool);

        BillingManager billing = editor.overlay;
        ((d_2) billing.billingClient).reportPurchase("annual_sub");
        tool.addFontButton.performClick();
        tool.openButton.performClick();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Subscribe
    public void onDropperRequest(DropperRequestEvent event) {
        dropperRequest = event;
    }

    @Test
    public void coloursFromTheListTheSlidersAndTheDropper() throws Exception {
        TextEditFragment tool = openTextTool();
        tool.presenter.onColorSelected(tool.presenter.colors.get(2), 2);
        assertEquals(TextEditPresenter.SWATCHES[2], tool.presenter.textParams.color);
        assertEquals(TextEditPresenter.SWATCHES[2], tool.editText.getCurrentTextColor());

        // the lightness slider at its right end: white, and the saturation slider follows
        tool.lightnessSlider.layout(0, 0, 200, 20);
        long now = SystemClock.uptimeMillis();
        tool.lightnessSlider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 10, 0));
        assertEquals(0xFFFFFFFF, tool.presenter.textParams.color);
        assertEquals(0xFFFFFFFF, tool.editText.getCurrentTextColor());
        assertEquals(1f, tool.saturationSlider.color.lightness, 0f);

        EventBus.getDefault().register(this);
        try {
            tool.getView().findViewById(app.R.id.dropperBtn).performClick();
            dropperRequest.callback.onColorPicked(0xFF00FF00);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(0xFF00FF00, tool.presenter.textParams.color);
        assertEquals(120f, tool.hslColor.hue, 0.5f);
    }

    @Test
    public void alignmentCyclesAndSpacingFollowsTheButtons() throws Exception {
        TextEditFragment tool = openTextTool();
        tool.alignButton.performClick();
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, tool.presenter.textParams.alignment);
        tool.alignButton.performClick();
        tool.alignButton.performClick();
        assertEquals(Layout.Alignment.ALIGN_CENTER, tool.presenter.textParams.alignment);

        tool.lineSpacingButton.performClick();
        shadowOf(tool.spacingSlider).getOnSeekBarChangeListener().onProgressChanged(tool.spacingSlider, tool.spacingSlider.getMax(), true);
        assertEquals(2f, tool.presenter.textParams.lineSpacing, 0.001f);
        assertEquals(0f, tool.presenter.textParams.letterSpacing, 0f);
        tool.letterSpacingButton.performClick();
        shadowOf(tool.spacingSlider).getOnSeekBarChangeListener().onProgressChanged(tool.spacingSlider, 0, true);
        assertEquals(-0.15f, tool.presenter.textParams.letterSpacing, 0.001f);
        assertEquals(-0.15f, tool.editText.getLetterSpacing(), 0.001f);
    }

    @Test
    public void doneAddsATextLayerAndEditingChangesIt() throws Exception {
        TextEditFragment tool = openTextTool();
        int layers = editor.session.brushStates.size();
        tool.getView().findViewById(app.R.id.nextBtn).performClick();
        idle();
        assertEquals(layers, editor.session.brushStates.size());
        tool.getView().findViewById(app.R.id.backBtn).performClick();
        idle();
        assertTrue(editor.navigator.screenFragment instanceof ui.editor.EditFragment);

        tool = openTextTool();
        tool.editText.setText("Hello");
        tool.presenter.onColorSelected(tool.presenter.colors.get(3), 3);
        tool.alignButton.performClick();
        tool.presenter.selectFont(tool.presenter.fonts.get(2), 2);
        tool.getView().findViewById(app.R.id.nextBtn).performClick();
        idle();
        BrushState added = editor.session.brushState;
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, ((TextLayer) added).params.alignment);
        assertEquals(tool.presenter.fonts.get(2).path, ((TextLayer) added).params.font);
        assertTrue(added instanceof TextLayer);
        assertEquals("Hello", ((TextLayer) added).params.text);
        assertEquals(TextEditPresenter.SWATCHES[3], ((TextLayer) added).params.color);
        assertEquals(layers + 1, editor.session.brushStates.size());
        assertTrue(editor.navigator.screenFragment instanceof ui.editor.EditFragment);

        tool = openTextTool();
        assertEquals("Hello", tool.editText.getText().toString());
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, tool.presenter.textParams.alignment);
        assertEquals(((TextLayer) added).params.font, tool.presenter.textParams.font);
        tool.editText.setText("Bye");
        tool.getView().findViewById(app.R.id.nextBtn).performClick();
        idle();
        assertEquals(layers + 1, editor.session.brushStates.size());
        assertEquals("Bye", ((TextLayer) editor.session.brushState).params.text);
        assertEquals(TextEditPresenter.SWATCHES[3], ((TextLayer) editor.session.brushState).params.color);
        assertNotEquals(added, editor.session.brushState);
    }

    @Test
    public void fontTipsShowOnce() throws Exception {
        TextEditFragment tool = openTextTool();
        tool.fontsButton.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        tool.fontsButton.performClick();
        tool.fontsButton.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(editor.settings.getBoolean("showScrollToApplyFontTip", true));
    }
}
