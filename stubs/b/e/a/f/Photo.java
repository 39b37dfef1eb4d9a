// Stand-in for the Unsplash client library (not served by the registries; its service can't be
// had): one photo as the client hands it out. Filled by Unsplash from the local photo list.
package b.e.a.f;

public class Photo {
    public String id;
    public int width;
    public int height;
    public Urls urls;
    public User user;
}
