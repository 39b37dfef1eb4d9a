/*
 * Holds vertex and index arrays for a four-corner quad, plus one shared QuadMesh built from them.
 */
package app.util;

import app.gl.mesh.QuadMesh;

/**
 * Shared quad geometry. quad is the unit square (0,0)-(1,1): a model matrix scaled by a size makes
 * it cover that size.
 */
public final class GlUtil {
    /** The unit square, corners in the order the texture coordinates of QuadMesh follow. */
    public static final float[] screenVertices = {0f, 0f, 0f, 1f, 1f, 1f, 1f, 0f};
    /** A unit square centred on the origin, so a brush stamp is centred on its point. */
    public static final float[] brushVertices = {-0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f, 0.5f, -0.5f};
    /**
     * Two triangles, 0-1-2 and 0-2-3, share the diagonal from corner 0 to corner 2 and together
     * cover the square.
     */
    public static final short[] quadIndices = {0, 1, 2, 0, 2, 3};

    public static final QuadMesh quad = new QuadMesh(screenVertices, quadIndices);

    private GlUtil() {
    }
}
