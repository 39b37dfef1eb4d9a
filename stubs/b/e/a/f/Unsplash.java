// Stand-in for the Unsplash client library (not served by the registries; its service can't be
// had). It lists photos from a local JSON file named by the system property "unsplash.photos":
//   {"photos": [{"id": "p1", "file": "a.jpg", "name": "Ann Lee", "username": "annlee"}, ...]}
// "file" is a path, absolute or relative to the list file's folder; each photo's width and height
// are read from the image file itself and its addresses are that file's file:// address.
// Results arrive on the main thread, as the service's answers would.
package b.e.a.f;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class Unsplash {
    public static final String PHOTOS_PROPERTY = "unsplash.photos";

    public interface OnPhotosLoadedListener {
        void onComplete(List<Photo> photos);

        void onError(String error);
    }

    public void getPhotos(OnPhotosLoadedListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            // The list file and every image are read on the calling thread before anything is
            // posted, so the call blocks for that I/O and only the listener calls go through the
            // main looper. The Unsplash client fetches over the network in the background.
            List<Photo> photos = readPhotos();
            main.post(() -> listener.onComplete(photos));
        } catch (Exception e) {
            main.post(() -> listener.onError(String.valueOf(e.getMessage())));
        }
    }

    private static List<Photo> readPhotos() throws Exception {
        String listPath = System.getProperty(PHOTOS_PROPERTY);
        if (listPath == null) {
            throw new IllegalStateException("photo list not set: " + PHOTOS_PROPERTY);
        }
        File listFile = new File(listPath);
        String json = new String(Files.readAllBytes(listFile.toPath()), StandardCharsets.UTF_8);
        JSONArray array = new JSONObject(json).getJSONArray("photos");
        List<Photo> photos = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.getJSONObject(i);
            File image = new File(entry.getString("file"));
            if (!image.isAbsolute()) {
                image = new File(listFile.getAbsoluteFile().getParentFile(), entry.getString("file"));
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream stream = new FileInputStream(image)) {
                BitmapFactory.decodeStream(stream, null, bounds);
            }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IllegalArgumentException("not an image: " + image);
            }
            Photo photo = new Photo();
            photo.id = entry.optString("id", image.getName());
            photo.width = bounds.outWidth;
            photo.height = bounds.outHeight;
            photo.urls = new Urls();
            photo.urls.full = Uri.fromFile(image).toString();
            photo.urls.regular = photo.urls.full;
            photo.user = new User();
            photo.user.name = entry.getString("name");
            photo.user.username = entry.getString("username");
            photos.add(photo);
        }
        return photos;
    }
}
