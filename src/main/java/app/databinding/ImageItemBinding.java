/*
 * Holds direct references to a photo cell's child views, found once on the given root so callers
 * can reuse them; bind only wraps the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.R;

/**
 * The views of one picker photo cell (R.layout.image_item).
 */
public class ImageItemBinding {
    public final View root;
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final View creditLayout;
    public final TextView creditText;

    public ImageItemBinding(View root) {
        this.root = root;
        // findViewById returns null for an id absent from root's hierarchy, so any of these fields
        // can be null if the inflated layout lacks that view.
        imageView = root.findViewById(R.id.imageView);
        progressBar = root.findViewById(R.id.progressBar);
        creditLayout = root.findViewById(R.id.creditLayout);
        creditText = root.findViewById(R.id.creditText);
    }

    public static ImageItemBinding bind(View root) {
        return new ImageItemBinding(root);
    }
}
