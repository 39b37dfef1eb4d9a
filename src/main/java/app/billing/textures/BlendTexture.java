package app.billing.textures;

/**
 * Textures for the blend effect's TEXTURE type, each a drawable loaded once in initialize. No
 * blend texture is named by the program yet.
 */
public enum BlendTexture {
    ;

    public final int resId;

    BlendTexture(int resId) {
        this.resId = resId;
    }
}
