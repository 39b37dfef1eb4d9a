/*
 * Sets up the recycler with a two-column staggered grid and an adapter, then asks Unsplash for
 * photos. A successful load wraps each Photo for the adapter, and a failed load shows the error
 * text in a toast.
 */
package app.unsplash.gallery;

import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import b.e.a.f.Photo;
import b.e.a.f.Unsplash;

/**
 * The picture picker's Unsplash section: lists the service's photos in two columns, each with its
 * credit line, and reports the tapped one to the picker.
 */
public class UnsplashSection implements Unsplash.OnPhotosLoadedListener {
    public final RecyclerView recycler;
    public final GalleryAdapter adapter;

    public UnsplashSection(RecyclerView recycler, PhotoSelectionListener listener) {
        this.recycler = recycler;
        recycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new GalleryAdapter(listener);
        recycler.setAdapter(adapter);
        // Started last, after the adapter is attached, so onComplete always finds an adapter to
        // fill.
        new Unsplash().getPhotos(this);
    }

    @Override
    public void onComplete(List<Photo> photos) {
        // Keeps the service's order. An empty result still reaches setItems, as an empty list.
        List<UnsplashPhoto> items = new ArrayList<>();
        for (Photo photo : photos) {
            items.add(new UnsplashPhoto(photo));
        }
        adapter.setItems(items);
    }

    @Override
    public void onError(String error) {
        // The service's error text is shown as it is, for the long toast duration.
        Toast.makeText(recycler.getContext(), error, Toast.LENGTH_LONG).show();
    }
}
