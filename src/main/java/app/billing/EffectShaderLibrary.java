/*
 * Registers the app's effect shader programs on top of the base shader library. After the base
 * loadAll, it loads the fragment and vertex shader assets from two folders, then builds 39 named
 * programs from pairs of those assets. Each addProgram call gives the program's name, its vertex
 * shader asset, its fragment shader asset, its attribute names and its uniform names. Every
 * program declares the same two attributes, a_Position and a_TexCoord, and every uniform list
 * starts with u_ProjM and u_ModelM. Every program except adjust uses the textured_shape_vs vertex
 * shader.
 */
package app.billing;

import android.content.Context;
import android.opengl.GLES20;

import app.gl.ShaderLibrary;

/**
 * Keeps the base library's behaviour, extends only loadAll and adds no state of its own.
 */
public class EffectShaderLibrary extends ShaderLibrary {
    @Override // app.gl.ShaderLibrary
    public void loadAll(Context context) {
        // Base loading runs first, so whatever the base class sets up is already in place before
        // these shaders and programs are added.
        super.loadAll(context);
        // The shaders take the OpenGL ES fragment and vertex shader types, matching the fs and
        // vs asset folders. Both folders must be loaded before the addProgram calls, since those
        // refer to shaders by their asset names.
        loadAssetShaders(context, GLES20.GL_FRAGMENT_SHADER, "shaders/fs");
        loadAssetShaders(context, GLES20.GL_VERTEX_SHADER, "shaders/vs");
        // Unlike every program from glitch0 on, blend takes none of u_Resolution, u_Time or
        // u_Texture; its image inputs are named u_Blend and u_Base instead.
        addProgram("blend", "textured_shape_vs", "blend_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Blend", "u_Base", "u_BlendColor", "u_BlendType", "u_Mode"});
        // adjust is the only program with its own vertex shader, adjust_image_vs. It takes the
        // input size as two separate uniforms, u_InputWidth and u_InputHeight, rather than
        // u_Resolution, and it has no u_Time.
        addProgram("adjust", "adjust_image_vs", "adjust_image_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_InputWidth", "u_InputHeight", "u_Texture", "u_Contrast", "u_Brightness", "u_Saturation", "u_Shadows", "u_Highlights", "u_ShadowsTintIntensity", "u_ShadowsTintColor", "u_FadeAmount", "u_Warmth", "u_Exposure", "u_Sharpen", "u_ApplyCurves", "u_CurvesImage"});
        // From here to the end, every program uses textured_shape_vs, and its uniform list opens
        // with the same five names: u_ProjM, u_ModelM, u_Resolution, u_Time and u_Texture. That
        // effect's own parameters follow. The first argument, such as glitch0, is the program's
        // name, while glitch_0_fs is the fragment asset loaded from shaders/fs above; the two
        // spellings differ and are not interchangeable.
        addProgram("glitch0", "textured_shape_vs", "glitch_0_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_NoiseTexture", "u_Block", "u_UV_Noise", "u_BlockThreshold", "u_LineThreshold"});
        addProgram("glitch1", "textured_shape_vs", "glitch_1_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_Coeff1", "u_Coeff2", "u_Coeff3", "u_Coeff4", "u_Coeff5"});
        // The u_CoeffN parameters are numbered per program, so u_Coeff1 here and u_Coeff1 in
        // glitch1 are separate uniforms of different shaders. glitch2 lists four of them where
        // glitch1 lists five.
        addProgram("glitch2", "textured_shape_vs", "glitch_2_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_Coeff1", "u_Coeff2", "u_Coeff3", "u_Coeff4"});
        addProgram("glitch3", "textured_shape_vs", "glitch_3_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_NoiseTexture", "u_Coeff1", "u_Coeff2", "u_Coeff3", "u_Coeff4"});
        addProgram("glitch4", "textured_shape_vs", "glitch_4_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_NoiseTexture", "u_Speed", "u_Amplitude"});
        // glitch5 has the longest list in the glitch group, 16 uniform names: the shared five, a
        // noise texture, two offset factors and eight coefficients.
        addProgram("glitch5", "textured_shape_vs", "glitch_5_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_NoiseTexture", "u_OffsetXFactor", "u_OffsetYFactor", "u_Coeff1", "u_Coeff2", "u_Coeff3", "u_Coeff4", "u_Coeff5", "u_Coeff6", "u_Coeff7", "u_Coeff8"});
        addProgram("glitch6", "textured_shape_vs", "glitch_6_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_Coeff1", "u_Coeff2", "u_Coeff3", "u_Coeff4", "u_Coeff5", "u_Coeff6"});
        addProgram("glitch7", "textured_shape_vs", "glitch_7_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_Amount", "u_Speed", "u_RatioRed", "u_RatioBlue"});
        addProgram("glitch8", "textured_shape_vs", "glitch_8_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_Intensity", "u_Coeff1", "u_Coeff2"});
        // The vhs programs keep the same layout. Their names run from vhs0 to vhs12, with vhs6
        // split into two programs, vhs6_1 and vhs6_2.
        addProgram("vhs0", "textured_shape_vs", "vhs_0_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_VertJerk", "u_VertMovement", "u_BottomStatic", "u_Scalines", "u_RGBOffset", "u_HorzFuzz"});
        addProgram("vhs1", "textured_shape_vs", "vhs_1_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_NoiseTexture", "u_StriplesWidth", "u_StriplesOpacity", "u_NoiseIntensity", "u_VignetteIntensity", "u_VerticalShift", "u_HorizontalShift"});
        addProgram("vhs2", "textured_shape_vs", "vhs_2_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_Range", "u_NoiseQuality", "u_NoiseIntensity", "u_OffsetIntensity", "u_ColorOffsetIntensity"});
        addProgram("vhs3", "textured_shape_vs", "vhs_3_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_Coeff1", "u_Coeff2", "u_Coeff3", "u_Coeff4", "u_Coeff5"});
        addProgram("vhs4", "textured_shape_vs", "vhs_4_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_NoiseTexture", "u_Coeff1", "u_Coeff2", "u_Coeff3", "u_Coeff4"});
        addProgram("vhs5", "textured_shape_vs", "vhs_5_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_Coeff1", "u_Coeff2", "u_Coeff3", "u_Coeff4", "u_Coeff5", "u_Coeff6"});
        addProgram("vhs6_1", "textured_shape_vs", "vhs_6_1_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_NoiseTexture", "u_Coeff1", "u_Coeff2", "u_Coeff3", "u_Coeff4", "u_Coeff5", "u_Coeff6", "u_Coeff7"});
        // vhs6_2 lists only the five shared uniforms, so nothing beyond the shared set is declared
        // for it. vhs6_1 adds a noise texture and seven coefficients.
        addProgram("vhs6_2", "textured_shape_vs", "vhs_6_2_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture"});
        addProgram("vhs7", "textured_shape_vs", "vhs_7_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_Coeff1", "u_Coeff2"});
        addProgram("vhs8", "textured_shape_vs", "vhs_8_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_Coeff1", "u_Coeff2"});
        // vhs9 declares eight coefficients, giving 13 uniform names in all.
        addProgram("vhs9", "textured_shape_vs", "vhs_9_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_Coeff1", "u_Coeff2", "u_Coeff3", "u_Coeff4", "u_Coeff5", "u_Coeff6", "u_Coeff7", "u_Coeff8"});
        addProgram("vhs10", "textured_shape_vs", "vhs_10_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_Coeff1", "u_Coeff2"});
        addProgram("vhs11", "textured_shape_vs", "vhs_11_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_Coeff1", "u_Coeff2", "u_Coeff3", "u_Coeff4", "u_Coeff5"});
        addProgram("vhs12", "textured_shape_vs", "vhs_12_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_Coeff1", "u_Coeff2", "u_Coeff3", "u_Coeff4", "u_Coeff5", "u_Coeff6", "u_Coeff7"});
        // The distort programs run from distort0 to distort13 with the same shared five uniforms
        // first.
        addProgram("distort0", "textured_shape_vs", "distort_0_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_Coeff1", "u_Coeff2", "u_Coeff3", "u_Coeff4"});
        // distort1 is the only program with two noise textures, u_NoiseTexture0 and
        // u_NoiseTexture1, rather than a single u_NoiseTexture.
        addProgram("distort1", "textured_shape_vs", "distort_1_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_NoiseTexture0", "u_NoiseTexture1", "u_Coeff1", "u_Coeff2", "u_Coeff3"});
        addProgram("distort2", "textured_shape_vs", "distort_2_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_TileSize", "u_Amount"});
        addProgram("distort3", "textured_shape_vs", "distort_3_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_Glitch", "u_Samples"});
        addProgram("distort4", "textured_shape_vs", "distort_4_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_Threshold", "u_MaxOfsSize", "u_YUVThreshold", "u_TimeFrq"});
        addProgram("distort5", "textured_shape_vs", "distort_5_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_Coeff1", "u_Coeff2", "u_Coeff3", "u_Coeff4"});
        addProgram("distort6", "textured_shape_vs", "distort_6_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_Coeff1", "u_Coeff2", "u_Coeff3", "u_Coeff4", "u_GlitchAmount"});
        // distort7 declares a single parameter of its own, u_SFT.
        addProgram("distort7", "textured_shape_vs", "distort_7_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_SFT"});
        addProgram("distort8", "textured_shape_vs", "distort_8_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_Speed", "u_Amount", "u_Coeff1"});
        addProgram("distort9", "textured_shape_vs", "distort_9_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_Coeff1", "u_Coeff2", "u_Coeff3", "u_Coeff4"});
        addProgram("distort10", "textured_shape_vs", "distort_10_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_Size", "u_Speed"});
        addProgram("distort11", "textured_shape_vs", "distort_11_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_NoiseTexture", "u_InterlaceIntesnsity", "u_DropoutIntensity", "u_DisplaceIntesnsity", "u_RGBIntesnsity", "u_Coeff1"});
        addProgram("distort12", "textured_shape_vs", "distort_12_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_NoiseTexture", "u_BlockSize", "u_BlockCtrl"});
        // A new effect needs another call of this shape, and its fragment shader asset must sit in
        // shaders/fs so that the folder load above has read it before the call runs.
        addProgram("distort13", "textured_shape_vs", "distort_13_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Time", "u_Texture", "u_GlitchAmplitude", "u_GlitchNarrowness", "u_GlitchBlockiness", "u_GlitchMinimizer"});
    }
}
