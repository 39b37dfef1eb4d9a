// Stand-in for the Unsplash client library: a photo's author (see Unsplash).
package b.e.a.f;

public class User {
    /** The author's handle, which names the author's page. */
    public String username;
    /** The author's shown name. */
    public String name;
}
