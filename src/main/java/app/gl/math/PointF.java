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

    public void offset(float dx, float dy) {
        this.x += dx;
        this.y += dy;
    }

    public void scale(float factor) {
        this.x *= factor;
        this.y *= factor;
    }

    public float distanceTo(float x, float y) {
        float dx = this.x - x;
        float dy = this.y - y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public float distanceTo(PointF other) {
        return distanceTo(other.x, other.y);
    }
}
