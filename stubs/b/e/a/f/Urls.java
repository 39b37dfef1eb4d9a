// Stand-in for the Unsplash client library: a photo's image addresses (see Unsplash).
package b.e.a.f;

public class Urls {
    /** The full-size image. */
    public String full;
    /** The image at list size. */
    public String regular;
}
