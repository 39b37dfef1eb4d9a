/*
 * Supplies blend presets for thumbnail rendering. The constructor reads the "colors" asset into a
 * list that starts with a neutral NORMAL preset, and getTargets hands that list out. applyParams
 * writes one preset into BlendSettings for the effect that createEffect looks up.
 */
package render.effect.blend;

import android.content.res.AssetManager;
import android.graphics.Color;

import app.billing.EditorPresenter;
import app.color.BlendColor;
import app.effect.EffectBase;
import app.effect.EffectState;
import app.effect.export.ExportInfo;
import app.effect.export.ThumbnailRenderer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BlendPresetLoader extends ThumbnailRenderer {
    public List<BlendPreset> presets = new ArrayList<>();

    public BlendPresetLoader(EditorPresenter editor) {
        super(editor);
        final AssetManager assets = context.getAssets();
        try (BufferedReader colorReader = new BufferedReader(new InputStreamReader(assets.open("colors")))) {
            // If the asset cannot be opened, the list stays empty, without even the neutral
            // preset.
            // the first preset is the neutral one, every line of the asset adds an overlay preset
            presets.add(new BlendPreset(0, new BlendColor(), BlendMode.NORMAL));
            int i = 1;
            while (true) {
                String color = colorReader.readLine();
                if (color == null) {
                    break;
                }
                // Spaces are stripped before parsing, so a line "# FF 00 00" becomes "#FF0000". An
                // empty or unparsable line throws; the catch below then ends loading, keeping the
                // presets already added.
                presets.add(new BlendPreset(i, new BlendColor(Color.parseColor(color.replace(" ", ""))), BlendMode.OVERLAY));
                i += 1;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public EffectBase createEffect() {
        // The registry key matches the name BlendSettings.getName returns.
        return (BlendEffect) app.getEffectRegistry().effects.get("blendEffect");
    }

    @Override
    public void applyParams(ExportInfo preset, EffectState settings) {
        BlendPreset blendPreset = (BlendPreset) preset;
        BlendSettings blendSettings = ((BlendSettings) settings);
        blendSettings.setBlendType(BlendType.COLOR);
        blendSettings.setBlendMode(blendPreset.blendMode);
        // The whole color, alpha included, goes through set, unlike setColorBlendPreset, which
        // keeps the current alpha. The COLOR_BLEND_PRESET property is left as it was.
        blendSettings.getColor().set(blendPreset.color);
    }

    @Override
    public Collection<BlendPreset> getTargets() {
        return presets;
    }
}
