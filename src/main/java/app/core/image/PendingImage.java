package app.core.image;

/**
 * A picture chosen to be opened: its uri and its full size in pixels.
 */
public class PendingImage {
    public final String uri;
    public final int width;
    public final int height;

    public PendingImage(String uri, int width, int height) {
        this.uri = uri;
        this.width = width;
        this.height = height;
    }
}
