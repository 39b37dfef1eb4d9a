/*
 * Draws one full-screen blend pass. When the mode is NORMAL, the input comes back untouched with
 * no draw. Otherwise the blend program reads fbo on unit 0 and renders into a buffer from
 * surface.obtainDefault, which is returned while fbo is left as it was.
 */
package render.effect.blend;

import android.opengl.GLES20;

import app.color.BlendColor;
import app.effect.EffectBase;
import app.effect.EffectState;
import app.gl.Framebuffer;
import app.gl.ShaderLibrary;
import app.gl.ShaderProgram;
import app.util.GlUtil;

public class BlendEffect extends EffectBase {
    public ShaderProgram shader;

    public BlendEffect(ShaderLibrary library) {
        super(library);
        shader = library.programs.get("blend");
    }

    @Override
    public EffectState createState() {
        return new BlendSettings();
    }

    @Override
    public Framebuffer applyEffect(EffectState state, Framebuffer fbo) {
        BlendSettings settings = (BlendSettings) state;
        if (settings.getBlendMode() != BlendMode.NORMAL) {
            Framebuffer output = surface.obtainDefault();
            GLES20.glUseProgram(shader.programId);
            GLES20.glUniformMatrix4fv(shader.uniformLocation("u_ProjM"), 1, false, projection.values, 0);
            GLES20.glUniformMatrix4fv(shader.uniformLocation("u_ModelM"), 1, false, transform.values, 0);
            shader.bindTexture("u_Base", 0, fbo.getTexture());
            // Uniforms carry enum ordinals, so TEXTURE sends 0 and COLOR sends 1, and SCREEN sends
            // 4 as u_Mode. Reordering either enum changes what the shader receives.
            GLES20.glUniform1i(shader.uniformLocation("u_BlendType"), settings.getBlendType().ordinal());
            // u_BlendColor is set only for COLOR; for TEXTURE the program keeps whatever value it
            // last had.
            if (settings.getBlendType() == BlendType.COLOR) {
                BlendColor color = settings.getColor();
                GLES20.glUniform4f(shader.uniformLocation("u_BlendColor"), color.red, color.green, color.blue, color.alpha);
            }
            GLES20.glUniform1i(shader.uniformLocation("u_Mode"), settings.getBlendMode().ordinal());
            GlUtil.quad.setProgram(shader);
            output.renderWith(GlUtil.quad);
            fbo = output;
        }
        return fbo;
    }
}
