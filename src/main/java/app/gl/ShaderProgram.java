/*
 * Links one vertex and one fragment shader into a GL program and caches attribute and uniform
 * locations by name. The setters then look those locations up and issue GLES20 calls. A value of
 * -1 marks a failed program or a missing location, and it is passed straight to GL.
 */
package app.gl;

import android.opengl.GLES20;
import android.util.Log;

import app.shader.ShaderCompiler;

import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;

public class ShaderProgram {
    public int programId = -1;
    public int vertexShader = -1;
    public int fragmentShader = -1;
    public Map<String, Integer> attribLocations = new HashMap<String, Integer>();
    public Map<String, Integer> uniformLocations = new HashMap<String, Integer>();

    public ShaderProgram(int vertexShader, int fragmentShader, String[] attribs, String[] uniforms) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;

        // On an invalid shader or a failed link the constructor returns early, so programId may
        // stay -1 and the location maps stay empty, which makes every lookup return -1.
        if (vertexShader == -1 || fragmentShader == -1)
            return;

        programId = ShaderCompiler.linkProgram(vertexShader, fragmentShader);

        if (programId == -1)
            return;

        int location;
        for (int i = 0; i < attribs.length; i++) {
            location = GLES20.glGetAttribLocation(programId, attribs[i]);

            if (location == -1)
                Log.d("SHADER", new StringBuilder("Attribute '").append(attribs[i]).append("' not found").toString());

            // Missing names are stored too, with location -1, so uniformLocation() cannot tell
            // them apart from names that were never requested.
            attribLocations.put(attribs[i], location);
        }

        for (int i = 0; i < uniforms.length; i++) {
            location = GLES20.glGetUniformLocation(programId, uniforms[i]);

            if (location == -1)
                Log.d("SHADER", new StringBuilder("Uniform '").append(uniforms[i]).append("' not found").toString());

            uniformLocations.put(uniforms[i], location);
        }
    }

    public final int uniformLocation(String name) {
        return uniformLocations.containsKey(name) ? uniformLocations.get(name) : -1;
    }

    public void setFloat(String uniform, float value) {
        int loc = uniformLocation(uniform);
        GLES20.glUniform1f(loc, value);
    }

    public void bindTexture(String uniform, int index, Texture tex) {
        int unit = GLES20.GL_TEXTURE0;
        // Only indices 1 to 3 get their own unit, and any other index binds to unit 0 while the
        // sampler is still set to that index; for example, index 5 binds on TEXTURE0 but sets the
        // uniform to 5.
        switch (index) {
            case 1:
                unit = GLES20.GL_TEXTURE1;
                break;
            case 2:
                unit = GLES20.GL_TEXTURE2;
                break;
            case 3:
                unit = GLES20.GL_TEXTURE3;
                break;
        }

        GLES20.glActiveTexture(unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex.textureId);
        int loc = uniformLocation(uniform);
        GLES20.glUniform1i(loc, index);
    }

    public void setVertexAttribute(String attrib, FloatBuffer data, int elementSize) {
        int loc = -1;
        // An unknown attribute name leaves loc at -1.
        if (attribLocations.containsKey(attrib)) {
            loc = attribLocations.get(attrib);
        }
        GLES20.glEnableVertexAttribArray(loc);
        GLES20.glVertexAttribPointer(loc, elementSize, GLES20.GL_FLOAT, false, 0, data);
    }
}
