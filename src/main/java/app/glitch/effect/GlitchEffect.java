/*
 * Runs a chosen multi-pass shader chain over a frame. The constructor builds, for each GlitchType,
 * an ordered list of GlitchChannel objects, and each channel holds an ordered list of GlitchStage
 * passes with a program and optional noise textures keyed by texture unit. applyEffect picks one
 * channel by the settings' set and NUMBER index and copies the projection, transform, surface and
 * params onto it. It then renders the stages in turn, ping-ponging between two buffers from the
 * channel's surface, and returns the buffer the final stage wrote. Channels and stages are built
 * once and reused on every call.
 */
package app.glitch.effect;

import android.opengl.GLES20;

import app.billing.TextureCache;
import app.billing.textures.EffectTexture;
import app.effect.EffectBase;
import app.effect.EffectState;
import app.gl.Framebuffer;
import app.gl.ShaderLibrary;
import app.gl.Texture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GlitchEffect extends EffectBase {
    /**
     * Channel lists keyed by GlitchType. applyEffect indexes a list with the settings' NUMBER
     * value, so PRIMARY accepts 0 to 4, DISTORT 0 to 3 and SECONDARY 0 to 2.
     */
    public Map<GlitchType, ArrayList<GlitchChannel>> presetsByType = new HashMap<>();
    /**
     * Source of every noise texture; the constructor assigns it before any stage asks it for one.
     */
    public TextureCache textureFactory;

    @Override
    public EffectState createState() {
        return new GlitchEffectSettings();
    }

    /**
     * Returns fbo unchanged when the settings carry no params. Otherwise it returns a pooled
     * buffer holding the chain's result, and fbo itself is only read.
     */
    @Override
    public Framebuffer applyEffect(EffectState state, Framebuffer fbo) {
        GlitchEffectSettings settings = (GlitchEffectSettings) state;
        if (settings.getParams() != null) {
            // A type with no registered list makes the first get return null, and a NUMBER outside
            // the list's range throws. For example, DISTORT with NUMBER 1 selects the ten-pass
            // chain distort2 through distort11.
            GlitchChannel channel = presetsByType.get(settings.getSet()).get((Integer) settings.getValue(GlitchEffectSettings.SettingKey.NUMBER));
            // The channel is shared across calls, so these fields are overwritten each time before
            // the stages read them.
            channel.projection = projection;
            channel.model = transform;
            channel.surface = surface;
            channel.params = settings.getParams();
            float time = settings.getTime();
            // every stage renders from input into output, then the two buffers swap
            Framebuffer output = channel.surface.obtainDefault();
            Iterator<GlitchStage> iterator = channel.stages.iterator();
            Framebuffer input = fbo;
            while (iterator.hasNext()) {
                GlitchStage stage = iterator.next();
                // Each stage takes the channel's params, model and projection plus this call's
                // time; the params are cleared again after the draw.
                stage.params = channel.params;
                stage.model = channel.model;
                stage.projection = channel.projection;
                stage.time = time;
                // The program must be current before the glUniform calls below, because they write
                // to whichever program is in use.
                GLES20.glUseProgram(stage.program.programId);
                GLES20.glUniformMatrix4fv(stage.program.uniformLocation("u_ProjM"), 1, false, stage.projection.values, 0);
                GLES20.glUniformMatrix4fv(stage.program.uniformLocation("u_ModelM"), 1, false, stage.model.values, 0);
                // Binding the input is skipped for programs that declare no u_Texture uniform.
                if (stage.program.uniformLocations.containsKey("u_Texture")) {
                    stage.program.bindTexture("u_Texture", 0, input.getTexture());
                }
                // Each texture key is both the texture unit and the key into uniformNames. Noise textures
                // start at unit 1, which leaves unit 0 for the input.
                for (int i = 0; i < stage.textures.size(); i++) {
                    int unit = stage.textures.keyAt(i);
                    stage.program.bindTexture(stage.uniformNames.get(unit), unit, stage.textures.get(unit));
                }
                // The resolution comes from the buffer being read, which changes from pass to
                // pass.
                GLES20.glUniform2f(stage.program.uniformLocation("u_Resolution"), input.width, input.height);
                GLES20.glUniform1f(stage.program.uniformLocation("u_Time"), stage.time);
                Map<String, Float> params = stage.params;
                if (params != null) {
                    // Every params entry is uploaded as a float uniform of the same name, after
                    // the fixed uniforms.
                    for (Map.Entry<String, Float> entry : params.entrySet()) {
                        stage.program.setFloat(entry.getKey(), entry.getValue().floatValue());
                    }
                }
                stage.quad.setProgram(stage.program);
                output.renderWith(stage.quad);
                // Cleared so the stage holds no params between calls; the next call assigns them
                // again.
                stage.params = null;
                // the caller's buffer is never written to; a pooled one takes its place
                if (!iterator.hasNext() && input == fbo) {
                    input = null;
                } else if (input == fbo) {
                    input = channel.surface.obtainDefault();
                }
                Framebuffer swap = input;
                input = output;
                output = swap;
            }
            // With an empty stage list the loop never runs, so the buffer from obtainDefault is
            // released and fbo comes back unchanged.
            channel.surface.release(output);
            fbo = input;
        }
        return fbo;
    }

    /**
     * Programs come from the shader library set by super. textureFactory is assigned first because
     * the texture blocks below call it.
     */
    public GlitchEffect(TextureCache factory, ShaderLibrary context) {
        super(context);
        textureFactory = factory;

        ArrayList<GlitchChannel> channels = new ArrayList<>();
        ArrayList<GlitchStage> stages = new ArrayList<>();
        GlitchStage ge0 = new GlitchStage(this.context.programs.get("glitch0"));
        {
            // The noise texture goes on unit 1 so unit 0 stays free for the input frame. uniformNames
            // uses the same key.
            Texture rgbaNoise64 = textureFactory.getEffectTexture(EffectTexture.RGBA_NOISE_64X64);
            ge0.textures.put(1, rgbaNoise64);
            ge0.uniformNames.put(1, "u_NoiseTexture");
        }
        stages.add(ge0);
        channels.add(new GlitchChannel(stages));

                // A fresh list for the next channel, so its stages do not land in the list already
                // passed to the first GlitchChannel.
                stages = new ArrayList<>();
        GlitchStage ge1 = new GlitchStage(this.context.programs.get("glitch1"));
        stages.add(ge1);

        GlitchStage ge2 = new GlitchStage(this.context.programs.get("glitch2"));
        stages.add(ge2);

        GlitchStage ge3 = new GlitchStage(this.context.programs.get("glitch3"));
        {
            Texture whiteNoise256 = textureFactory.getEffectTexture(EffectTexture.WHITE_NOISE_256X256);
            ge3.textures.put(1, whiteNoise256);
            ge3.uniformNames.put(1, "u_NoiseTexture");
        }
        // ge3 ends that chain.
        stages.add(ge3);

        channels.add(new GlitchChannel(stages));
        stages = new ArrayList<>();

        GlitchStage ge4 = new GlitchStage(this.context.programs.get("glitch4"));
        {
            Texture whiteNoise256 = textureFactory.getEffectTexture(EffectTexture.WHITE_NOISE_256X256);
            ge4.textures.put(1, whiteNoise256);
            ge4.uniformNames.put(1, "u_NoiseTexture");
        }
        stages.add(ge4);
        channels.add(new GlitchChannel(stages));

        stages = new ArrayList<>();
        GlitchStage ge5 = new GlitchStage(this.context.programs.get("glitch5"));
        {
            Texture whiteNoise256 = textureFactory.getEffectTexture(EffectTexture.WHITE_NOISE_256X256);
            ge5.textures.put(1, whiteNoise256);
            ge5.uniformNames.put(1, "u_NoiseTexture");
        }
        stages.add(ge5);
        channels.add(new GlitchChannel(stages));

        stages = new ArrayList<>();
        GlitchStage ge6 = new GlitchStage(this.context.programs.get("glitch6"));
        stages.add(ge6);

        GlitchStage ge7 = new GlitchStage(this.context.programs.get("glitch7"));
        stages.add(ge7);

        GlitchStage ge8 = new GlitchStage(this.context.programs.get("glitch8"));
        stages.add(ge8);

        // This closes the fifth PRIMARY channel. The channels hold one, three, one, one and three
        // stages, at indices 0 to 4.
        channels.add(new GlitchChannel(stages));

        // The lists built above become the PRIMARY (glitch programs) channels in the order they were added.
        presetsByType.put(GlitchType.PRIMARY, channels);

        // Both lists are replaced, so the DISTORT channels go into a list separate from the one
        // stored under PRIMARY.
        channels = new ArrayList<>();
        stages = new ArrayList<>();
        GlitchStage distort0 = new GlitchStage(this.context.programs.get("distort0"));
        stages.add(distort0);
        GlitchStage distort1 = new GlitchStage(this.context.programs.get("distort1"));
        {
            Texture rgbaNoise256 = textureFactory.getEffectTexture(EffectTexture.RGBA_NOISE_256X256);
            Texture rgbaNoise64 = textureFactory.getEffectTexture(EffectTexture.RGBA_NOISE_64X64);
            // Two noise textures on units 1 and 2, each paired with its uniform name under the
            // same key; unit 0 still takes the input.
            distort1.textures.put(1, rgbaNoise256);
            distort1.textures.put(2, rgbaNoise64);
            distort1.uniformNames.put(1, "u_NoiseTexture0");
            distort1.uniformNames.put(2, "u_NoiseTexture1");
        }
        stages.add(distort1);
        channels.add(new GlitchChannel(stages));

        stages = new ArrayList<>();
        GlitchStage distort2 = new GlitchStage(this.context.programs.get("distort2"));
        stages.add(distort2);

        GlitchStage distort3 = new GlitchStage(this.context.programs.get("distort3"));
        stages.add(distort3);

        GlitchStage distort4 = new GlitchStage(this.context.programs.get("distort4"));
        stages.add(distort4);

        GlitchStage distort5 = new GlitchStage(this.context.programs.get("distort5"));
        stages.add(distort5);

        GlitchStage distort6 = new GlitchStage(this.context.programs.get("distort6"));
        stages.add(distort6);

        GlitchStage distort7 = new GlitchStage(this.context.programs.get("distort7"));
        stages.add(distort7);

        GlitchStage distort8 = new GlitchStage(this.context.programs.get("distort8"));
        stages.add(distort8);

        GlitchStage distort9 = new GlitchStage(this.context.programs.get("distort9"));
        stages.add(distort9);

        GlitchStage distort10 = new GlitchStage(this.context.programs.get("distort10"));
        stages.add(distort10);

        GlitchStage distort11 = new GlitchStage(this.context.programs.get("distort11"));
        {
            Texture whiteNoise64 = textureFactory.getEffectTexture(EffectTexture.WHITE_NOISE_64X64);
            distort11.textures.put(1, whiteNoise64);
            distort11.uniformNames.put(1, "u_NoiseTexture");
        }
        stages.add(distort11);
        channels.add(new GlitchChannel(stages));

        stages = new ArrayList<>();
        GlitchStage distort12 = new GlitchStage(this.context.programs.get("distort12"));
        {
            Texture rgbaNoise256 = textureFactory.getEffectTexture(EffectTexture.RGBA_NOISE_256X256);
            distort12.textures.put(1, rgbaNoise256);
            distort12.uniformNames.put(1, "u_NoiseTexture");
        }
        stages.add(distort12);
        channels.add(new GlitchChannel(stages));

        stages = new ArrayList<>();
        GlitchStage distort13 = new GlitchStage(this.context.programs.get("distort13"));
        stages.add(distort13);
        channels.add(new GlitchChannel(stages));

        // Four DISTORT channels, indices 0 to 3, holding two, ten, one and one stages.
        presetsByType.put(GlitchType.DISTORT, channels);

        // SECONDARY gets three channels, holding two, three and nine stages.
        channels = new ArrayList<>();
        stages = new ArrayList<>();
        GlitchStage ge00 = new GlitchStage(this.context.programs.get("vhs0"));
        stages.add(ge00);
        GlitchStage ge01 = new GlitchStage(this.context.programs.get("vhs1"));
        {
            Texture whiteNoise256 = textureFactory.getEffectTexture(EffectTexture.WHITE_NOISE_256X256);
            ge01.textures.put(1, whiteNoise256);
            ge01.uniformNames.put(1, "u_NoiseTexture");
        }
        stages.add(ge01);
        channels.add(new GlitchChannel(stages));

        stages = new ArrayList<>();
        GlitchStage ge02 = new GlitchStage(this.context.programs.get("vhs2"));
        stages.add(ge02);
        GlitchStage ge03 = new GlitchStage(this.context.programs.get("vhs3"));
        stages.add(ge03);
        GlitchStage ge04 = new GlitchStage(this.context.programs.get("vhs4"));
        {
            Texture rgbaNoise256 = textureFactory.getEffectTexture(EffectTexture.RGBA_NOISE_256X256);
            ge04.textures.put(1, rgbaNoise256);
            ge04.uniformNames.put(1, "u_NoiseTexture");
        }
        stages.add(ge04);
        channels.add(new GlitchChannel(stages));

        stages = new ArrayList<>();
        GlitchStage ge05 = new GlitchStage(this.context.programs.get("vhs5"));
        stages.add(ge05);
        GlitchStage ge06_1 = new GlitchStage(this.context.programs.get("vhs6_1"));
        {
            Texture rgbaNoise256 = textureFactory.getEffectTexture(EffectTexture.RGBA_NOISE_256X256);
            ge06_1.textures.put(1, rgbaNoise256);
            ge06_1.uniformNames.put(1, "u_NoiseTexture");
        }
        // Its place in the chain follows this order.
        stages.add(ge06_1);

        GlitchStage ge06_2 = new GlitchStage(this.context.programs.get("vhs6_2"));
        stages.add(ge06_2);

        GlitchStage ge07 = new GlitchStage(this.context.programs.get("vhs7"));
        stages.add(ge07);

        GlitchStage ge08 = new GlitchStage(this.context.programs.get("vhs8"));
        stages.add(ge08);

        GlitchStage ge09 = new GlitchStage(this.context.programs.get("vhs9"));
        stages.add(ge09);

        GlitchStage ge10 = new GlitchStage(this.context.programs.get("vhs10"));
        stages.add(ge10);

        GlitchStage ge11 = new GlitchStage(this.context.programs.get("vhs11"));
        stages.add(ge11);

        GlitchStage ge12 = new GlitchStage(this.context.programs.get("vhs12"));
        stages.add(ge12);
        channels.add(new GlitchChannel(stages));
        // The SECONDARY (vhs programs) channels are registered the same way.
        presetsByType.put(GlitchType.SECONDARY, channels);
    }
}
