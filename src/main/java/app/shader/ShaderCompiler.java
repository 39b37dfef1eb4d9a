/*
 * OpenGL ES 2.0 helpers: one compiles a single shader, the other links a vertex and a fragment
 * shader into a program. Both return -1 instead of a GL handle on failure. Callers compile both
 * shaders first, check each for -1, and then pass the handles to linkProgram. Every call needs a
 * current GL context on the calling thread.
 */
package app.shader;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Compiles shaders and links programs. Both return -1 on failure and log GL's info log.
 */
public final class ShaderCompiler {
    private ShaderCompiler() {
    }

    public static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        // glCreateShader returns 0 on failure; -1 is returned instead, so callers test for a
        // single value.
        if (shader == 0) {
            return -1;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e("SHADER", "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            // The failed shader is deleted, so a -1 result leaves nothing to release.
            GLES20.glDeleteShader(shader);
            return -1;
        }
        return shader;
    }

    public static int linkProgram(int vertexShader, int fragmentShader) {
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            return -1;
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e("SHADER", "link failed: " + GLES20.glGetProgramInfoLog(program));
            // The program is deleted on a failed link; the two shaders passed in are left for the
            // caller.
            GLES20.glDeleteProgram(program);
            return -1;
        }
        return program;
    }
}
