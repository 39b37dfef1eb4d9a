package app.glitch.effect;

import android.util.SparseArray;

import app.gl.ShaderProgram;
import app.gl.Texture;
import app.gl.math.Mat4;
import app.gl.mesh.QuadMesh;
import app.util.GlUtil;

import java.util.Map;

public class GlitchStage {

    public ShaderProgram program;
    public Map<String, Float> params;
    public SparseArray<String> uniformNames;
    public SparseArray<Texture> textures;
    public QuadMesh quad;
    public Mat4 projection = Mat4.create();
    public Mat4 model = Mat4.create();
    public float time;

    /**
     * Every stage starts with the same GlUtil.quad instance as its quad and with empty textures
     * and uniformNames; params stays null until assigned.
     */
    public GlitchStage(ShaderProgram program) {
        this.program = program;
        this.quad = GlUtil.quad;
        this.textures = new SparseArray<>();
        this.uniformNames = new SparseArray<>();
    }

}
