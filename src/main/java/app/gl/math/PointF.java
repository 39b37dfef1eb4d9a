/*
 * Holds a mutable float x/y pair that callers change in place: set copies values or another point,
 * offset and scale move a point into another frame, and distanceTo gives straight-line length.
 * Order matters because offset subtracts before scale divides: screen (300, 200) with origin (100,
 * 0) and unit 2 becomes (100, 100).
 */
package app.gl.math;

/**
 * A mutable 2D point of floats.
 */
public class PointF {
    public float x;
    public float y;

    public PointF() {
    }

    public PointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(PointF other) {
        this.x = other.x;
        this.y = other.y;
    }

    /** Makes the point relative to the origin (x0, y0): a screen point to one beside the canvas's corner. */
    public void offset(float x0, float y0) {
        this.x -= x0;
        this.y -= y0;
    }

    /** Puts the point in units of that size: screen pixels to canvas pixels at a zoom, canvas to layer pixels. */
    public void scale(float unit) {
        // A unit of 0 makes the coordinates infinite, or NaN where a coordinate was already 0.
        this.x /= unit;
        this.y /= unit;
    }

    public float distanceTo(float x, float y) {
        float dx = this.x - x;
        float dy = this.y - y;
        // For (0, 0) to (3, 4): dx = -3, dy = -4, and sqrt(9 + 16) = 5.
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public float distanceTo(PointF other) {
        return distanceTo(other.x, other.y);
    }
}
