/*
 * Runs the tone and color adjustment pass. applyEffect reads slider values and curve settings from
 * an AdjustParams and scales them into shader ranges. When curves are enabled it uploads the four
 * tone curves into a one-row texture, then sets the uniforms of the "adjust" program and draws a
 * quad into a framebuffer obtained from the inherited surface. The curve buffer and texture are
 * allocated once in the constructor and overwritten on each call that applies curves.
 */
package app.effect.adjust;

import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.glTexSubImage2D;
import static android.opengl.GLES20.glUniform1f;
import static android.opengl.GLES20.glUniform1i;
import static android.opengl.GLES20.glUniform3f;
import static android.opengl.GLES20.glUniformMatrix4fv;
import static android.opengl.GLES20.glUseProgram;

import app.color.BlendColor;
import app.effect.EffectBase;
import app.effect.EffectState;
import app.gl.Framebuffer;
import app.gl.ShaderLibrary;
import app.gl.ShaderProgram;
import app.gl.Texture;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AdjustEffect extends EffectBase {

    public ShaderProgram shader;

    /**
     * Four bytes per curve sample, one per channel, which is 800 bytes for the 200-entry table.
     */
    public ByteBuffer curveBuffer;
    public Texture curvesTexture;

    public AdjustEffect(ShaderLibrary library) {
        super(library);

        shader = library.programs.get("adjust");

        // Buffer for curve
        curveBuffer = ByteBuffer.allocateDirect(CurveSettings.TABLE_SIZE * 4);
        curveBuffer.order(ByteOrder.LITTLE_ENDIAN);

        // A texture one row high to hold the curve
        curvesTexture = new Texture(CurveSettings.TABLE_SIZE, 1);
    }

    @Override
    public EffectState createState() {
        // Each call returns a fresh AdjustParams that is already reset to defaults.
        return new AdjustParams();
    }

    @Override
    public Framebuffer applyEffect(EffectState params, Framebuffer input) {
        // params must be an AdjustParams, such as one from createState(); any other EffectState
        // subtype fails this cast.
        AdjustParams adjParams = (AdjustParams) params;
        Framebuffer output = surface.obtainDefault();

        // Retrieve and convert params
        boolean applyCurves = (Boolean) adjParams.getValue(AdjustParams.AdjustParamKey.APPLY_CURVES);
        BlendColor shadowsTint = (BlendColor) adjParams.getValue(AdjustParams.AdjustParamKey.SHADOWS_TINT_COLOR);
        // Maps the slider to a multiplier: a value of 50 gives 1 + 0.5 × 0.30 = 1.15, −100 gives
        // 0.70, and 0 gives 1.0.
        float contrast = 1 + ((adjParams.getValue(AdjustmentType.CONTRAST)/100) * (0.50f - 0.20f));
        // Any non-zero tint alpha turns the tint on at a fixed 0.5; the alpha's size is not used.
        float tintIntensity = (shadowsTint.alpha != 0) ? 0.5f : 0.0f;  // On/Off
        float fadeAmt = adjParams.getValue(AdjustmentType.FADE_AMOUNT) / 100;
        // A value of 100 gives (100 + 55) / 100 = 1.55, and −100 gives 0.45.
        float shadows = 100.0f + 0.55f * adjParams.getValue(AdjustmentType.SHADOWS);
        shadows /= 100.0f;
        // Uses a steeper 0.75 slope than shadows: 100 gives 1.75, and −100 gives 0.25.
        float highlights = 100.0f + 0.75f * adjParams.getValue(AdjustmentType.HIGHLIGHTS);
        highlights /= 100.0f;
        float brightness = (adjParams.getValue(AdjustmentType.BRIGHTNESS) / 100);
        float warmth = (adjParams.getValue(AdjustmentType.WARMTH) / 100);
        float exposure = (adjParams.getValue(AdjustmentType.EXPOSURE) / 100);
        // Sharpen keeps a base of 0.11 even at a slider value of 0.
        float sharpenAmt = 0.11f + (adjParams.getValue(AdjustmentType.SHARPEN) / 100);
        float saturation = (adjParams.getValue(AdjustmentType.SATURATION) / 100);
        // Only positive values get the 5% boost: 50 gives 0.5 × 1.05 + 1 = 1.525, −50 gives 0.5,
        // and −100 gives 0.
        if (saturation > 0) {
            // Slightly increase boost amount
            saturation *= 1.05f;
        }
        saturation += 1;


        if (applyCurves) {
            // We have curve settings.  Load the curve information into the texture
            ((Buffer) curveBuffer).position(0);
            // computeCurve yields 200 samples, one per texel. A table set by other means must hold
            // at least TABLE_SIZE entries.
            float[] redCurve = adjParams.getCurve(CurveChannel.RED).getCurveTable();
            float[] greenCurve = adjParams.getCurve(CurveChannel.GREEN).getCurveTable();
            float[] blueCurve = adjParams.getCurve(CurveChannel.BLUE).getCurveTable();
            float[] lumCurve = adjParams.getCurve(CurveChannel.LUMINANCE).getCurveTable();
            // Each texel packs red, green, blue and luminance samples in that byte order, so
            // luminance is the fourth byte.
            for (int c = 0; c < CurveSettings.TABLE_SIZE; c++) {
                // Samples lie in [0, 1]. The byte cast keeps the low eight bits, so 1.0 × 255
                // stores the bit pattern of 255 even though Java bytes are signed.
                curveBuffer.put((byte)(redCurve[c] * 255));
                curveBuffer.put((byte)(greenCurve[c] * 255));
                curveBuffer.put((byte)(blueCurve[c] * 255));
                curveBuffer.put((byte)(lumCurve[c] * 255));
            }

            ((Buffer) curveBuffer).position(0);
            // The buffer was rewound after the puts moved it to the end, so the upload reads from
            // byte 0 and replaces the whole 200×1 texture in place.
            curvesTexture.bind();
            glTexSubImage2D(GL_TEXTURE_2D, 0, 0, 0, curvesTexture.width, curvesTexture.height,
                    curvesTexture.format.glFormat, curvesTexture.format.glType, curveBuffer);
            curvesTexture.unbind();
        }

        // Shader params
        glUseProgram(shader.programId);
        // Uniform calls apply to the current program, which is why glUseProgram must run first.
        glUniformMatrix4fv(shader.uniformLocation("u_ProjM"), 1, false, projection.values, 0);
        glUniformMatrix4fv(shader.uniformLocation("u_ModelM"), 1, false, transform.values, 0);
        // The input uses texture unit 0 and the curves use unit 1, so the shader can sample both.
        shader.bindTexture("u_Texture", 0, input.getTexture());
        glUniform1f(shader.uniformLocation("u_InputWidth"), width);
        glUniform1f(shader.uniformLocation("u_InputHeight"), height);

        glUniform1f(shader.uniformLocation("u_Contrast"), contrast);
        glUniform1f(shader.uniformLocation("u_Brightness"), brightness);
        glUniform1f(shader.uniformLocation("u_Saturation"), saturation);
        glUniform1f(shader.uniformLocation("u_Shadows"), shadows);
        glUniform1f(shader.uniformLocation("u_Highlights"), highlights);
        glUniform1f(shader.uniformLocation("u_ShadowsTintIntensity"), tintIntensity);
        glUniform1f(shader.uniformLocation("u_FadeAmount"), fadeAmt);
        glUniform1f(shader.uniformLocation("u_Warmth"), warmth);
        glUniform1f(shader.uniformLocation("u_Exposure"), exposure);
        glUniform1f(shader.uniformLocation("u_Sharpen"), sharpenAmt);

        glUniform3f(shader.uniformLocation("u_ShadowsTintColor"), shadowsTint.red, shadowsTint.green, shadowsTint.blue);
        // When curves are off, the curve texture is neither refreshed nor bound and may still hold
        // tables from an earlier call.
        glUniform1i(shader.uniformLocation("u_ApplyCurves"), applyCurves ? 1 : 0);
        if (applyCurves) {
            // Curve texture
            shader.bindTexture("u_CurvesImage", 1, curvesTexture);
        }

        // Draw
        quad.setProgram(shader);
        output.renderWith(quad);

        return output;
    }
}
