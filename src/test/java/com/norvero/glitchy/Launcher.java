/*
 * One test method does all the work in order. It builds the intent, makes the MediaPlayer shadow
 * accept any source and runs the activity to resumed. It then pumps the main looper for about
 * three seconds, draws the decor view into a bitmap and writes that bitmap out. The NATIVE
 * graphics mode is what makes the drawing produce real pixels.
 */
package com.norvero.glitchy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.norvero.glitchy.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the program under Robolectric (the host's part only): App and MainActivity through their
 * lifecycle, an image file handed over as a VIEW intent when -Dimage=path is given, then a PNG of
 * the window, written to -Dshot=path (target/screen.png by default). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Launcher {

    @Test
    public void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // The empty default means no picture was given, so the plain MAIN launch is kept.
        String image = System.getProperty("image", "");
        if (!image.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(image).getAbsoluteFile()), "image/*");
        }
        // Robolectric's MediaPlayer plays only sources it has media info for (the feed's videos).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup() runs create, start, postCreate, resume and visible before the activity is taken.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Image loads finish on other threads and post back to the main thread.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();

        View window = activity.getWindow().getDecorView();
        // The decor view's laid-out size is the window size set by the screen qualifiers, and
        // ARGB_8888 keeps alpha.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        String shot = System.getProperty("shot", "");
        File out = new File(shot.isEmpty() ? "target/screen.png" : shot).getAbsoluteFile();
        // Creates the output folder, such as target, when it is missing.
        out.getParentFile().mkdirs();
        try (OutputStream stream = new FileOutputStream(out)) {
            // The quality value does not matter for PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen written to " + out);
    }
}
