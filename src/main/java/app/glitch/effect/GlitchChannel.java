package app.glitch.effect;

import app.gl.FboPool;
import app.gl.math.Mat4;

import java.util.List;
import java.util.Map;

/**
 * Keeps the passed stages list by reference; params and target start null.
 */
public class GlitchChannel {

    public Map<String, Float> params;
    public FboPool target;
    public Mat4 inTransform = Mat4.create();
    public Mat4 outTransform = Mat4.create();
    public List<GlitchStage> stages;

    public GlitchChannel(List<GlitchStage> stages) {
        this.stages = stages;
    }

}
