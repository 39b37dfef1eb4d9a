/*
 * Handles the result of a system document picker for a font: copies the chosen file into
 * Font.userDir under its display name and adds it to the presenter's list. pickIntent builds the
 * request, and the caller starts it with REQUEST_CODE and passes the result to onPicked. Any read
 * or write failure ends onPicked without adding a font.
 */
package app.textedit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets the font file the user picked in the system picker, copies it to the app's fonts folder and
 * adds it to the font list.
 */
public class FontPickCallback {
    /**
     * The request code the host uses to route the picker's result to onPicked.
     */
    public static final int REQUEST_CODE = 4301;

    private final TextEditPresenter presenter;

    public FontPickCallback(TextEditPresenter presenter) {
        this.presenter = presenter;
    }

    /** The system picker for one font file. */
    public static Intent pickIntent() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The type is left open, and EXTRA_MIME_TYPES narrows the choice to these font types plus
        // generic binary.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"font/ttf", "font/otf", "application/x-font-ttf",
                "application/x-font-otf", "application/octet-stream"});
        return intent;
    }

    public void onPicked(int resultCode, Intent data) {
        // A cancelled or empty result does nothing.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Context context = presenter.host.activity;
        Uri uri = data.getData();
        String name = displayName(context, uri);
        File dir = Font.userDir(context);
        // A font with the same name in the folder is overwritten by this copy.
        File file = new File(dir, name);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // The folder is created only after the source has opened.
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end, and the loop also stops on a zero-length read.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            return;
        }
        // Added only after the copy has finished; the absolute path makes Font treat it as a file.
        presenter.addFont(new Font(file.getAbsolutePath()));
    }

    private static String displayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // DISPLAY_NAME is the name the provider shows, such as "MyFont.ttf"; a missing row or
            // a failed query falls back to the URI's last path segment.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // fall back to the path
        }
        return uri.getLastPathSegment();
    }
}
