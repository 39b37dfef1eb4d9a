/*
 * Hosts the picture picker: it reads the starting section from its arguments, offers a gallery tab
 * and an Unsplash tab, and uses one RecyclerView for both. show builds a new section object over
 * that list on each switch, and the section makes itself the list's adapter. The gallery section
 * calls back into showEmpty and onImagePicked, and the Unsplash section into onPhotoSelected.
 * Either way the choice ends as a PendingImage passed to the editor.
 */
package app.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norvero.glitchy.App;
import com.norvero.glitchy.R;

import app.billing.EditorPresenter;
import app.core.image.PendingImage;
import app.di.module.ServiceComponent;
import app.event.core.EventListener;
import app.unsplash.gallery.PhotoSelectionListener;
import app.unsplash.gallery.UnsplashPhoto;
import app.unsplash.gallery.UnsplashSection;

/**
 * The picture picker (START and IMAGE_PICKER): the device's pictures or Unsplash photos, chosen
 * by the PickerSection in its arguments (gallery when none). A tapped picture goes to the
 * editor, which opens the crop screen.
 */
public class PickerFragment extends Fragment implements EventListener, PhotoSelectionListener {
    public EditorPresenter editor;
    public RecyclerView list;
    public TextView emptyText;
    /**
     * Gallery unless the arguments name another section.
     */
    public PickerSection section = PickerSection.GALLERY;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.picker_screen, container, false);
        editor = ((ServiceComponent) App.activityComponent).getService();
        list = view.findViewById(R.id.pickerList);
        emptyText = view.findViewById(R.id.pickerEmpty);
        Bundle args = getArguments();
        if (args != null && args.getString(PickerSection.KEY) != null) {
            // valueOf takes a constant's name, such as "UNSPLASH"; any other string throws
            // IllegalArgumentException.
            section = PickerSection.valueOf(args.getString(PickerSection.KEY));
        }
        view.findViewById(R.id.galleryTab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(PickerSection.GALLERY);
            }
        });
        view.findViewById(R.id.unsplashTab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(PickerSection.UNSPLASH);
            }
        });
        view.findViewById(R.id.pickerBackBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReady();
            }
        });
        // Has to run after list and emptyText are found, because show uses both.
        show(section);
        return view;
    }

    public void show(PickerSection section) {
        this.section = section;
        // Hidden on every switch; only the gallery shows it again, and only when it finds nothing.
        emptyText.setVisibility(View.GONE);
        switch (section) {
            case GALLERY:
                // The section makes itself the list's adapter in its constructor, so no field
                // keeps it here.
                new GallerySection(this, list);
                break;
            case UNSPLASH:
                // The Unsplash section fills the list itself and reports the tapped photo here.
                new UnsplashSection(list, this);
                break;
        }
    }

    /** Shown when the gallery has no pictures. */
    public void showEmpty() {
        emptyText.setVisibility(View.VISIBLE);
    }

    public void onImagePicked(PendingImage image) {
        editor.onImagePicked(image);
    }

    @Override
    public void onPhotoSelected(UnsplashPhoto photo) {
        // Unsplash supplies the size, so no header read is needed, unlike gallery pictures.
        onImagePicked(new PendingImage(photo.fullImageUrl, photo.width, photo.height));
    }

    @Override
    public void onReady() {
        // Leaves the picker without choosing a picture.
        editor.popScreen();
    }
}
