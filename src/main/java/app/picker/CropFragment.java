/*
 * Shows the pending picture, lets the user draw a crop over it at a chosen aspect ratio, and
 * passes that crop on as fractions of the picture. onCreateView wires the ratio buttons, back and
 * confirm, and re-fits the crop bounds on every layout of the image view, because the view's size
 * is only known after layout. fitBounds and cropFraction share the CropView's bounds: the first
 * sets them to the picture's on-screen rectangle and the second measures the crop against them, so
 * cropFraction gives fractions of the picture only after fitBounds has run with a real size.
 * confirm then either opens a new document or loads a bitmap requested at LAYER_SIZE and hands it
 * to the editor with the crop.
 */
package app.picker;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norvero.core.ui.views.CropView;
import com.norvero.glitchy.App;
import com.norvero.glitchy.R;

import app.billing.EditorDocument;
import app.billing.EditorPresenter;
import app.core.image.PendingImage;
import app.core.loader.EffectRequest;
import app.di.module.ServiceComponent;
import app.event.core.EventListener;

/**
 * The OPEN_IMAGE screen: shows the pending picture under a CropView with its aspect ratios. Crop
 * opens the picture as a new document, or, when the document already has layers, adds it as a
 * layer.
 */
public class CropFragment extends Fragment implements EventListener {
    /**
     * The width and height Glide is asked for when the picture is added as a layer to a document
     * that is already open.
     */
    public static final int LAYER_SIZE = 1280;

    public EditorPresenter editor;
    public PendingImage image;
    public ImageView imageView;
    public CropView cropView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.open_image, container, false);
        // The pending picture is read once here, so a picture the editor sets after this view
        // exists is not shown.
        editor = ((ServiceComponent) App.activityComponent).getService();
        image = editor.pendingImage;
        imageView = view.findViewById(R.id.cropImage);
        cropView = view.findViewById(R.id.cropView);
        LinearLayout ratios = view.findViewById(R.id.ratioBar);
        // One button per aspect ratio, in the enum's order; the final loop variable gives each
        // listener its own ratio.
        for (final CropView.AspectRatio ratio : CropView.AspectRatio.values()) {
            Button button = (Button) inflater.inflate(R.layout.ratio_button, ratios, false);
            button.setText(ratio.labelRes);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cropView.setAspectRatio(ratio);
                }
            });
            ratios.addView(button);
        }
        view.findViewById(R.id.cropBackBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReady();
            }
        });
        view.findViewById(R.id.cropConfirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        // Runs on every layout change, such as the first measure or a rotation, so the crop bounds
        // keep matching the picture's current rectangle.
        imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                fitBounds();
            }
        });
        Glide.with(this).load(image.uri).into(imageView);
        return view;
    }

    /** The crop may cover only the picture, which the image view shows fitted and centred. */
    public final void fitBounds() {
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        // Before layout the view is 0 by 0, and a picture of unknown size can't be fitted, so the
        // bounds are left as they were.
        if (width == 0 || height == 0 || image.width <= 0 || image.height <= 0) return;
        // Fit-and-centre scale, for example a 400x300 view and a 2000x1000 picture: min(0.2, 0.3)
        // = 0.2, so the picture is 400x200 and top = (300 - 200) / 2 = 50.
        float scale = Math.min(width / (float) image.width, height / (float) image.height);
        float w = image.width * scale;
        float h = image.height * scale;
        float left = (width - w) / 2f;
        float top = (height - h) / 2f;
        cropView.setBounds(new RectF(left, top, left + w, top + h));
    }

    /** The crop as fractions (0..1) of the picture. */
    public final RectF cropFraction() {
        RectF bounds = cropView.bounds;
        RectF crop = cropView.cropRect;
        // For example, bounds (0,50,400,250) and crop (100,100,300,200) give (0.25, 0.25, 0.75,
        // 0.75).
        return new RectF((crop.left - bounds.left) / bounds.width(), (crop.top - bounds.top) / bounds.height(),
                (crop.right - bounds.left) / bounds.width(), (crop.bottom - bounds.top) / bounds.height());
    }

    public void confirm() {
        final RectF rect = cropFraction();
        EditorDocument session = editor.session;
        // With no document, or none with brush states yet, the picture opens as a new document
        // cropped to rect.
        if (session == null || session.brushStates.isEmpty()) {
            editor.loadImageIntoRect(rect);
            return;
        }
        // Loaded through the editor's activity, so the request follows the activity's lifecycle
        // and not this fragment's.
        Glide.with(editor.activity).asBitmap().load(image.uri).into(new CustomTarget<Bitmap>(LAYER_SIZE, LAYER_SIZE) {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // The bitmap is the whole picture, and the crop travels beside it as fractions,
                // which hold whatever size the bitmap was decoded at.
                editor.onPhotoPicked(new EffectRequest(bitmap, rect));
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    /** Back leaves the picture unopened. */
    @Override
    public void onReady() {
        // Pops this screen and leaves the document untouched.
        editor.popScreen();
    }
}
