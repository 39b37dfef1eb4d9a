package app.billing.textures;

import com.norvero.glitchy.R;

/**
 * Noise textures the glitch, distort and vhs shaders sample, each a drawable loaded once in
 * initialize.
 */
public enum EffectTexture {
    RGBA_NOISE_64X64(R.drawable.rgba_noise_64x64),
    RGBA_NOISE_256X256(R.drawable.rgba_noise_256x256),
    WHITE_NOISE_64X64(R.drawable.white_noise_64x64),
    WHITE_NOISE_256X256(R.drawable.white_noise_256x256);

    public final int resId;

    EffectTexture(int resId) {
        this.resId = resId;
    }
}
