/*
 * Copies a quad's positions, texture coordinates and triangle indices into direct, native-order
 * NIO buffers that GLES20 reads straight from client memory. Drawing is split in two steps. draw
 * binds attributes on a program already in use and marks a draw as pending. unbind issues
 * glDrawElements once and disables every attribute location of the program. The program field is
 * shared by these calls, so unbind, release and execute act on whichever program was stored last.
 */
package app.gl.mesh;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import app.gl.ShaderProgram;
import app.gl.task.GlTask;

/**
 * A quad of four 2D vertices with texture coordinates, drawn as two indexed triangles. draw sets a
 * program up and leaves the draw pending; it is issued into the bound framebuffer by unbind (or
 * release), or by execute, which as a GlTask draws with the program last given to setProgram or draw.
 */
public class QuadMesh implements GlTask {
    /** Texture coordinates of the four corners, in the vertex order (0,0), (0,1), (1,1), (1,0). */
    public static final float[] UNIT_TEX_COORDS = {0f, 0f, 0f, 1f, 1f, 1f, 1f, 0f};

    public final FloatBuffer vertices;
    public final FloatBuffer texCoords;
    public final ShortBuffer indices;
    /**
     * The glDrawElements count, for example 6 for the two triangles of the quad.
     */
    public final int indexCount;
    public ShaderProgram program;
    /**
     * Set by draw and cleared by unbind, so a second unbind or release issues no further draw.
     */
    private boolean pending;

    public QuadMesh(float[] vertices, short[] indices) {
        this(vertices, indices, UNIT_TEX_COORDS);
    }

    public QuadMesh(float[] vertices, short[] indices, float[] texCoords) {
        this.vertices = floatBuffer(vertices);
        this.texCoords = floatBuffer(texCoords);
        // Two bytes per short index, in native order so GL reads the values as Java wrote them.
        ShortBuffer ib = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        // put leaves the position at the end; rewinding to 0 makes GL read from the first index.
        ib.put(indices).position(0);
        this.indices = ib;
        this.indexCount = indices.length;
    }

    private static FloatBuffer floatBuffer(float[] data) {
        // Four bytes per float, so the eight default texture coordinates take 32 bytes.
        FloatBuffer fb = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        fb.put(data).position(0);
        return fb;
    }

    public void setProgram(ShaderProgram program) {
        this.program = program;
    }

    /**
     * Sets up the given program, which must be in use, for a draw. Attributes the program lacks are
     * skipped.
     */
    public void draw(ShaderProgram program) {
        this.program = program;
        if (program.attribLocations.containsKey("a_Position")) {
            // Two floats per vertex, x and y, read from the direct buffer.
            program.setVertexAttribute("a_Position", vertices, 2);
        }
        if (program.attribLocations.containsKey("a_TexCoord")) {
            program.setVertexAttribute("a_TexCoord", texCoords, 2);
        }
        pending = true;
    }

    /**
     * Issues the pending draw, then disables the attribute arrays that draw enabled.
     */
    public void unbind() {
        if (program == null) {
            return;
        }
        // Without a pending draw, unbind only disables the arrays.
        if (pending) {
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, indices);
            pending = false;
        }
        for (Integer location : program.attribLocations.values()) {
            // A negative location cannot name an attribute array, so it is skipped and not passed
            // to GL.
            if (location >= 0) {
                GLES20.glDisableVertexAttribArray(location);
            }
        }
    }

    /** The same as unbind. */
    public void release() {
        unbind();
    }

    @Override
    public void execute() {
        // Binds the stored program's attributes, draws once and disables the arrays; that program
        // must already be in use.
        draw(program);
        unbind();
    }
}
