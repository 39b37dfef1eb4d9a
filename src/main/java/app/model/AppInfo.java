/*
 * Mutable holder with public fields; the constructor sets both without checks, so either may be
 * null.
 */
package app.model;

/**
 * The app a feed item was made with: its shown name and its package, which opens its store page.
 */
public class AppInfo {
    public String name;
    public String packageName;

    public AppInfo(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }
}
