/*
 * Mutable data holder set by its constructor without checks. isVideo tells how to show url, and
 * aspectRatio is width over height, e.g. 0.5 for 1080 by 2160.
 */
package app.model;

/**
 * One feed item: a picture or a looping video, its author, the app it was made with and its
 * width-to-height ratio.
 */
public class DiscoverItem {
    public String author;
    public AppInfo app;
    public String url;
    public boolean isVideo;
    public float aspectRatio;

    public DiscoverItem(String author, AppInfo app, String url, boolean isVideo, float aspectRatio) {
        this.author = author;
        this.app = app;
        this.url = url;
        this.isVideo = isVideo;
        this.aspectRatio = aspectRatio;
    }
}
