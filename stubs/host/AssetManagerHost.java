/*
 * Stand-in fix for the Android host under Robolectric (not the app's code): a shadow of
 * android.content.res.AssetManager. Robolectric's own listing of a folder in the resource APK
 * gives the files of its subfolders as "sub/file". The real AssetManager lists each subfolder once
 * by its name, which is what this shadow hands on. Everything else stays Robolectric's.
 * Put into effect by src/test/resources/robolectric.properties (shadows=).
 */
package host;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

@Implements(AssetManager.class)
public class AssetManagerHost extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] names = ShadowArscAssetManager14.nativeList(ptr, path);
        if (names == null) {
            return null;
        }
        Set<String> entries = new LinkedHashSet<>();
        for (String name : names) {
            int slash = name.indexOf('/');
            // For example, "fonts/a.ttf", "fonts/b.ttf" and "x.txt" give "fonts" and "x.txt"; the
            // set drops repeats and keeps the order first seen.
            entries.add(slash < 0 ? name : name.substring(0, slash));
        }
        return entries.toArray(new String[0]);
    }
}
