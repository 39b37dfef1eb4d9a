/*
 * Holds a text layer's settings, starting as empty white text, centred, with no extra letter
 * spacing and a line spacing of 1.
 */
package app.text;

import android.graphics.Color;
import android.text.Layout;

/**
 * What a text layer shows: the text, its colour, font, alignment and spacing.
 */
public class TextParams {
    public String text = "";
    public int color = Color.WHITE;
    /** Asset path of the font, e.g. "fonts/DejaVuSans.ttf", or a file path for an added font. */
    public String font;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    /**
     * 0 is the middle of the letter spacing range that TextEditPresenter maps its slider onto.
     */
    public float letterSpacing = 0f;
    /**
     * 1 is the middle of the line spacing range that TextEditPresenter maps its slider onto.
     */
    public float lineSpacing = 1f;

    public TextParams() {
    }

    /** A copy of the given values; the defaults when there are none. */
    public TextParams(TextParams other) {
        // A null other leaves every field at its default.
        if (other != null) {
            text = other.text;
            color = other.color;
            font = other.font;
            alignment = other.alignment;
            letterSpacing = other.letterSpacing;
            lineSpacing = other.lineSpacing;
        }
    }
}
