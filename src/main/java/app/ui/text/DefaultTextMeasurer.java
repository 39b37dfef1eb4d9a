/*
 * Adapts AutoFitEditText's own fit check to its TextMeasurer interface by passing each size probe
 * back to the field.
 */
package app.ui.text;

import android.graphics.RectF;

import com.norvero.core.ui.views.AutoFitEditText;

/** Measures by laying the field's text out at the tested size (AutoFitEditText.checkFit). */
public class DefaultTextMeasurer implements AutoFitEditText.TextMeasurer {
    private final AutoFitEditText editText;

    public DefaultTextMeasurer(AutoFitEditText editText) {
        this.editText = editText;
    }

    @Override
    public int measure(int textSize, RectF availableSpace) {
        // Nothing is cached here, so every probe calls checkFit again and returns its result
        // unchanged.
        return editText.checkFit(textSize, availableSpace);
    }
}
