package app.glitch.effect;

import app.gl.FboPool;
import app.gl.math.Mat4;

import java.util.List;
import java.util.Map;

/**
 * Keeps the passed stages list by reference; params and surface start null.
 */
public class GlitchChannel {

    public Map<String, Float> params;
    public FboPool surface;
    public Mat4 projection = Mat4.create();
    public Mat4 model = Mat4.create();
    public List<GlitchStage> stages;

    public GlitchChannel(List<GlitchStage> stages) {
        this.stages = stages;
    }

}
