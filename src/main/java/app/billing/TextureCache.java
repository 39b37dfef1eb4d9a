/*
 * Holds the GL textures for each effect texture key and blend texture key. The presenter's
 * initialize fills both maps, and a lookup returns null for a key with no loaded texture.
 */
package app.billing;

import java.util.HashMap;
import java.util.Map;

import app.billing.textures.BlendTexture;
import app.billing.textures.EffectTexture;
import app.gl.Texture;

public class TextureCache {
    public Map<EffectTexture, Texture> effectTextures = new HashMap<>();
    public Map<BlendTexture, Texture> blendTextures = new HashMap<>();

    public Texture getEffectTexture(EffectTexture texture) {
        return effectTextures.get(texture);
    }
}
