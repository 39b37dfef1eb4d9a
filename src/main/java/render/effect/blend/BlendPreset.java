/*
 * One selectable preset: its position in the loader's list, the color to blend with, and the blend
 * mode.
 */
package render.effect.blend;

import app.color.BlendColor;
import app.effect.export.ExportInfo;

public class BlendPreset extends ExportInfo {
    public int index;
    public BlendColor color;
    public BlendMode blendMode;

    public BlendPreset(int index, BlendColor color, BlendMode blendMode) {
        this.index = index;
        this.color = color;
        this.blendMode = blendMode;
    }
}
