/*
 * Describes one selectable font by its path and display name, and creates typefaces through a
 * static cache keyed by path. load builds the list from the shipped asset folder first and the
 * user's folder second. The static typeface method chooses file or asset loading by whether the
 * path starts with "/". The text editor sets selected to mark the current row.
 */
package app.textedit;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One font of the font list: the fonts shipped in assets/fonts and the ones the user added (files
 * in the app's "fonts" folder).
 */
public class Font {
    public static final String ASSET_DIR = "fonts";
    /**
     * Shared by every Font and kept for the life of the process, so each path's typeface is
     * created only once.
     */
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    public final String name;
    /** Asset path ("fonts/x.ttf") or, for an added font, an absolute file path. */
    public final String path;
    public boolean selected;

    public Font(String path) {
        this.path = path;
        String file = new File(path).getName();
        int dot = file.lastIndexOf('.');
        // The name is the file name without its last extension: "fonts/Bold.Italic.ttf" gives
        // "Bold.Italic", while ".ttf" keeps its full name because dot is 0.
        name = dot > 0 ? file.substring(0, dot) : file;
    }

    public Typeface typeface(Context context) {
        return typeface(context, path);
    }

    /** The typeface of a font path, the default one for none. */
    public static Typeface typeface(Context context, String path) {
        if (path == null) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = typefaces.get(path);
        if (typeface == null) {
            // Added fonts have absolute paths from getAbsolutePath, which start with "/"; asset
            // paths are relative.
            typeface = path.startsWith("/") ? Typeface.createFromFile(path)
                    : Typeface.createFromAsset(context.getAssets(), path);
            typefaces.put(path, typeface);
        }
        return typeface;
    }

    /** The folder added fonts are copied to. */
    public static File userDir(Context context) {
        return new File(context.getFilesDir(), ASSET_DIR);
    }

    /** The shipped fonts, then the added ones. */
    public static List<Font> load(Context context) {
        List<Font> fonts = new ArrayList<>();
        try {
            // Asset names come back without the folder, so ASSET_DIR is put in front of each.
            String[] names = context.getAssets().list(ASSET_DIR);
            if (names != null) {
                for (String name : names) {
                    fonts.add(new Font(ASSET_DIR + "/" + name));
                }
            }
        } catch (IOException ignored) {
            // no shipped fonts
        }
        // listFiles returns null when the folder does not exist yet, so the shipped fonts are
        // returned alone.
        File[] added = userDir(context).listFiles();
        if (added != null) {
            for (File file : added) {
                fonts.add(new Font(file.getAbsolutePath()));
            }
        }
        return fonts;
    }
}
