package app.core.image;

/**
 * A position with a scale and a rotation: the view transform of the canvas, a layer's placement or
 * one brush stamp.
 */
public class BrushPoint {
    public float x;
    public float y;
    public float scale = 1f;
    public float rotation;

    public BrushPoint() {
    }

    public BrushPoint(float x, float y, float scale) {
        this.x = x;
        this.y = y;
        this.scale = scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void scaleBy(float factor) {
        this.scale *= factor;
    }

    public void translate(float dx, float dy) {
        this.x += dx;
        this.y += dy;
    }
}
