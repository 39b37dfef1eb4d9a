package app.glitch.effect;

import android.util.SparseArray;

import app.gl.ShaderProgram;
import app.gl.Texture;
import core.gl.math.Mat4;
import core.gl.mesh.QuadMesh;
import core.render.Meshes;

import java.util.Map;

public class GlitchStage {

    public ShaderProgram owner;
    public Map<String, Float> params;
    public SparseArray<String> names;
    public SparseArray<Texture> layers;
    public QuadMesh filter;
    public Mat4 inTransform = Mat4.create();
    public Mat4 outTransform = Mat4.create();
    public float intensity;

    /**
     * Every stage starts with the same Meshes.quad instance as its filter and with empty layers
     * and names; params stays null until assigned.
     */
    public GlitchStage(ShaderProgram owner) {
        this.owner = owner;
        this.filter = Meshes.quad;
        this.layers = new SparseArray<>();
        this.names = new SparseArray<>();
    }

}
