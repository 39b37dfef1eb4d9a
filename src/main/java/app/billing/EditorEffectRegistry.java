/*
 * The base EffectRegistry is built with the shader library first, and then three more effects are
 * put into its effects map under fixed names; only the glitch effect also gets the texture cache.
 */
package app.billing;

import app.effect.EffectRegistry;
import app.effect.adjust.AdjustEffect;
import app.gl.ShaderLibrary;
import app.glitch.effect.GlitchEffect;
import render.effect.blend.BlendEffect;

/**
 * The editor's effect registry: the eraser the base registry adds, plus the glitch, blend and
 * adjust effects, under the names BrushState.addEffect looks up.
 */
public class EditorEffectRegistry extends EffectRegistry {

    public EditorEffectRegistry(TextureCache textureCache, ShaderLibrary library) {
        super(library);
        effects.put("glitchEffect", new GlitchEffect(textureCache, library));
        effects.put("blendEffect", new BlendEffect(library));
        effects.put("adjustEffect", new AdjustEffect(library));
    }
}
