/*
 * Float 4x4 matrix for GL use. The static factories build identity and orthographic matrices, and
 * translate, rotate and scale change the stored matrix in place. apply maps a 2D point through the
 * result.
 */
package app.gl.math;

/**
 * A 4x4 matrix stored column-major in values, the layout glUniformMatrix4fv takes with transpose
 * false. translate, rotate and scale multiply on the right, so the last call acts first on a point.
 */
public class Mat4 {
    /**
     * The index is column * 4 + row, so the translation sits at 12, 13 and 14.
     */
    public final float[] values = new float[16];

    public static Mat4 identity() {
        Mat4 m = new Mat4();
        m.setIdentity();
        return m;
    }

    public static Mat4 create() {
        return identity();
    }

    /**
     * Orthographic projection mapping left..right, bottom..top and -near..-far onto -1..1.
     */
    public static Mat4 ortho(float left, float right, float bottom, float top, float near, float far) {
        Mat4 m = new Mat4();
        float[] v = m.values;
        // Example: left 0 and right 200 give v[0] = 0.01 and v[12] = -1, so x = 0 maps to -1 and x
        // = 200 to 1. Entries not set stay 0 from the new array. Equal bounds divide by zero and
        // yield infinite or NaN entries.
        v[0] = 2f / (right - left);
        v[5] = 2f / (top - bottom);
        v[10] = -2f / (far - near);
        v[12] = -(right + left) / (right - left);
        v[13] = -(top + bottom) / (top - bottom);
        v[14] = -(far + near) / (far - near);
        v[15] = 1f;
        return m;
    }

    public void setIdentity() {
        for (int i = 0; i < 16; i++) {
            // The diagonal indices 0, 5, 10 and 15 are exactly those in 0..15 divisible by 5.
            values[i] = (i % 5 == 0) ? 1f : 0f;
        }
    }

    public void translate(float x, float y, float z) {
        for (int i = 0; i < 4; i++) {
            // Adds x times column 0, y times column 1 and z times column 2 to column 3. Example:
            // on an identity matrix, translate(3, 4, 0) sets values[12] to 3 and values[13] to 4.
            values[12 + i] += values[i] * x + values[4 + i] * y + values[8 + i] * z;
        }
    }

    public void scale(float x, float y, float z) {
        for (int i = 0; i < 4; i++) {
            // Columns 0 to 2 are scaled and column 3 is left alone, so a translation applied
            // earlier is not scaled.
            values[i] *= x;
            values[4 + i] *= y;
            values[8 + i] *= z;
        }
    }

    /**
     * Rotates by angle degrees around the axis (x, y, z).
     */
    public void rotate(float angle, float x, float y, float z) {
        float len = (float) Math.sqrt(x * x + y * y + z * z);
        // A zero-length axis has no direction, so the matrix is left unchanged.
        if (len == 0f) {
            return;
        }
        x /= len;
        y /= len;
        z /= len;
        double rad = Math.toRadians(angle);
        float c = (float) Math.cos(rad);
        float s = (float) Math.sin(rad);
        float t = 1f - c;
        // Columns of the rotation matrix.
        float[] r = {
                t * x * x + c, t * x * y + s * z, t * x * z - s * y,
                t * x * y - s * z, t * y * y + c, t * y * z + s * x,
                t * x * z + s * y, t * y * z - s * x, t * z * z + c
        };
        // New columns are built in a temporary so that each one reads the old entries; only
        // columns 0 to 2 are copied back, and column 3 keeps the translation.
        float[] out = new float[12];
        for (int col = 0; col < 3; col++) {
            for (int row = 0; row < 4; row++) {
                out[col * 4 + row] = values[row] * r[col * 3] + values[4 + row] * r[col * 3 + 1] + values[8 + row] * r[col * 3 + 2];
            }
        }
        System.arraycopy(out, 0, values, 0, 12);
    }

    /**
     * Transforms the point in place, as (x, y, 0, 1).
     */
    public void apply(PointF point) {
        float x = point.x;
        float y = point.y;
        // z is taken as 0 and w as 1: column 2 is ignored, column 3 adds the translation, and no
        // division by w is done.
        point.x = values[0] * x + values[4] * y + values[12];
        point.y = values[1] * x + values[5] * y + values[13];
    }
}
