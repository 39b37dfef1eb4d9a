/*
 * Lists the device's images in a three-column grid and reports the tapped one to the picker. The
 * constructor attaches itself to the given list and then either loads at once or posts a
 * StoragePermissionRequest on the EventBus with itself as listener, so onValueChanged is where
 * loading finishes or the empty text appears. load fills items from MediaStore, each bound Holder
 * keeps its PendingImage, and a tap fills in a missing size before handing the image on.
 */
package app.picker;

import android.Manifest;
import android.content.ContentUris;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norvero.glitchy.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.core.image.PendingImage;
import app.photo.core.listener.ValueChangedListener;
import app.photo.core.permission.StoragePermissionRequest;

/**
 * The picker's gallery section: the device's pictures from MediaStore, newest first, in a grid.
 * Without the read permission it asks for it first and lists once granted.
 */
public class GallerySection extends RecyclerView.Adapter<GallerySection.Holder> implements ValueChangedListener {
    /**
     * load reads these columns by index: 0 is the id, 1 the width and 2 the height, so this order
     * must not change.
     */
    public static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT};

    public final PickerFragment picker;
    public final RecyclerView list;
    public final List<PendingImage> items = new ArrayList<>();

    public GallerySection(PickerFragment picker, RecyclerView list) {
        this.picker = picker;
        this.list = list;
        list.setLayoutManager(new GridLayoutManager(list.getContext(), 3));
        list.setAdapter(this);
        // From API 33 on, reading images needs READ_MEDIA_IMAGES; older versions use the storage
        // permission.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(list.getContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            load();
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new StoragePermissionRequest(new String[]{permission}, this));
        }
    }

    @Override
    public void onValueChanged(boolean granted) {
        if (granted) load();
        else picker.showEmpty();
    }

    public void load() {
        // Cleared first so that a second load, for example after the permission is granted, does
        // not add the entries twice.
        items.clear();
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = list.getContext().getContentResolver().query(collection, COLUMNS, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The row's content URI is the collection URI with the id appended, so id 42 ends
                // in "/42".
                Uri uri = ContentUris.withAppendedId(collection, cursor.getLong(0));
                // Width or height may be unknown here, meaning not above 0; withSize deals with
                // that when the picture is tapped.
                items.add(new PendingImage(uri.toString(), cursor.getInt(1), cursor.getInt(2)));
            }
            cursor.close();
        }
        notifyDataSetChanged();
        // Also reached when the query returns a null cursor.
        if (items.isEmpty()) picker.showEmpty();
    }

    /** MediaStore may not know a picture's size; then it is read from the picture's header. */
    public final PendingImage withSize(PendingImage image) {
        // A known size is kept as it is, so the file is opened only for pictures that lack one.
        if (image.width > 0 && image.height > 0) return image;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read: no pixels are decoded, and outWidth and outHeight receive the
        // size.
        options.inJustDecodeBounds = true;
        try (InputStream stream = list.getContext().getContentResolver().openInputStream(Uri.parse(image.uri))) {
            BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException | RuntimeException e) {
            // If reading fails, the image goes on with its unknown size.
            return image;
        }
        return new PendingImage(image.uri, options.outWidth, options.outHeight);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The holder remembers its picture, so a click reports the one it shows now, even after
        // the holder has been recycled.
        holder.image = items.get(position);
        // centerCrop fills the cell and trims the picture's edges.
        Glide.with(holder.imageView).load(holder.image.uri).centerCrop().into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView imageView;
        public PendingImage image;

        public Holder(View view) {
            super(view);
            imageView = view.findViewById(R.id.galleryPicture);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Runs on the main thread at tap time and may open the file to read its header.
            picker.onImagePicked(withSize(image));
        }
    }
}
