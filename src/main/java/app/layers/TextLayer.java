/*
 * Turns TextParams into a bitmap as wide as the canvas and wraps it in an ImageCanvas layer. add
 * and update both copy the params and render the bitmap on the calling thread. They then post the
 * layer work with runOnGlThread and call goBack right away, without waiting for that work. update
 * swaps the selected TextLayer for a new one at the same list index. It moves over the old layer's
 * transform, visibility and effects, then releases the old layer.
 */
package app.layers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.billing.EditorDocument;
import app.billing.EditorPresenter;
import app.core.brush.ImageCanvas;
import app.effect.EffectRegistry;
import app.effect.EffectState;
import app.text.TextParams;
import app.textedit.Font;
import app.ui.BitmapCanvas;

/**
 * A layer showing text: the text tool's values, drawn into the layer's picture. It is a picture
 * layer (a BrushState with a texture), so the document draws it like the others.
 */
public class TextLayer extends ImageCanvas {
    public TextParams params;

    public TextLayer(EffectRegistry registry, TextParams params, Bitmap bitmap) {
        super(registry, bitmap);
        this.params = params;
    }

    /** Draws the text as wide as the canvas, in its font, colour, alignment and spacing. */
    public static Bitmap render(Context context, TextParams params, int canvasWidth) {
        // A width of 0 or less becomes 1, since Bitmap.createBitmap rejects sizes that are not
        // positive.
        int width = Math.max(1, canvasWidth);
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(params.color);
        paint.setTypeface(Font.typeface(context, params.font));
        // The text size is a tenth of the width, with a floor of 12: width 1080 gives 108, and
        // width 60 gives 12.
        paint.setTextSize(Math.max(12f, width / 10f));
        paint.setLetterSpacing(params.letterSpacing);
        // Lines wrap at width; lineSpacing is the spacing multiplier, 0 the extra spacing, and
        // false turns off font padding.
        StaticLayout layout = new StaticLayout(params.text, paint, width, params.alignment, params.lineSpacing, 0f, false);
        // The height is that of the laid-out lines, floored at 1 for the same reason as the width.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, layout.getHeight()), Bitmap.Config.ARGB_8888);
        layout.draw(new BitmapCanvas(bitmap));
        return bitmap;
    }

    /** Adds the text on top of the picture as the current layer, then leaves the text editor. */
    public static void add(final EditorPresenter editor, TextParams params) {
        final EditorDocument document = editor.session;
        // A new TextParams built from params, so the layer holds its own object rather than the
        // caller's.
        final TextParams values = new TextParams(params);
        final Bitmap bitmap = render(editor.activity, values, document.width);
        editor.runOnGlThread(() -> {
            TextLayer layer = new TextLayer(editor.effectRegistry, values, bitmap);
            // The layer keeps the canvas size it was made for; update later copies these values to
            // the layer that replaces it.
            layer.canvasWidth = document.width;
            layer.canvasHeight = document.height;
            // Centred on the canvas; scale is canvas pixels per layer pixel.
            layer.transform.x = document.width / 2f;
            layer.transform.y = document.height / 2f;
            // The smaller ratio fits the layer inside the canvas: with layer.width 1080 and
            // layer.height 300 on a 1080 by 1920 canvas, scale is min(1, 6.4) = 1.
            layer.transform.scale = Math.min(document.width / (float) layer.width, document.height / (float) layer.height);
            layer.hasTransform = true;
            document.brushStates.add(layer);
            // select and refresh run after the add, so the selected layer is already in the list,
            // and requestRender then draws the result.
            document.select(layer);
            document.refresh();
            editor.glView.requestRender();
        });
        editor.navigator.goBack();
    }

    /** Redraws the selected text layer with the new values; it keeps its place and its effects. */
    public static void update(final EditorPresenter editor, TextParams params) {
        final EditorDocument document = editor.session;
        // Anything other than a selected TextLayer returns before rendering or calling goBack, so
        // the editor stays open.
        if (!(document.brushState instanceof TextLayer)) {
            return;
        }
        // old is captured here, so the posted work replaces this layer even if the selection
        // changes before the GL thread runs it.
        final TextLayer old = (TextLayer) document.brushState;
        final TextParams values = new TextParams(params);
        final Bitmap bitmap = render(editor.activity, values, document.width);
        editor.runOnGlThread(() -> {
            TextLayer layer = new TextLayer(editor.effectRegistry, values, bitmap);
            layer.canvasWidth = old.canvasWidth;
            layer.canvasHeight = old.canvasHeight;
            // The transform object is shared, not copied, so the new layer keeps the old position
            // and scale.
            layer.transform = old.transform;
            layer.hasTransform = old.hasTransform;
            layer.visible = old.visible;
            for (java.util.Map.Entry<String, EffectState> entry : old.effects.entrySet()) {
                // Each effect's input is pointed at the new layer before it is moved into the new
                // layer's map.
                entry.getValue().input = layer;
                layer.effects.put(entry.getKey(), entry.getValue());
            }
            // Cleared so old no longer holds the moved effects when it is released below.
            old.effects.clear();
            int index = document.brushStates.indexOf(old);
            // Setting at the same index keeps the layer's place in the stack.
            document.brushStates.set(index, layer);
            // The cache entry keyed by old is dropped, since old is released next.
            document.effectCache.remove(old);
            old.release();
            document.select(layer);
            document.refresh();
            editor.glView.requestRender();
        });
        editor.navigator.goBack();
    }
}
