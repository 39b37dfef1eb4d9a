/*
 * Carries one loaded glitch preset: its type, the number of its set folder, its ordinal among the
 * kept entries of its type, its parsed parameter map, its gain and its flag.
 */
package app.glitch.effect;

import app.effect.export.ExportInfo;

import java.util.Map;

public class GlitchEntry extends ExportInfo {
    public Map<String, Float> params;
    public GlitchType set;
    public int number, ordinal;
    public float gain = 0;
    public boolean flagged = false;

    public GlitchEntry(GlitchType set,
                       int number, int ordinal,
                       Map<String, Float> params) {
        this.set = set;
        this.number = number;
        this.ordinal = ordinal;
        this.params = params;
    }
}
