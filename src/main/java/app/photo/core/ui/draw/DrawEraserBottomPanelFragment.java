/*
 * Inflates the panel and wires its two buttons to the shared MasksPanel.finish: apply keeps the
 * stamp in the eraser mask, and close drops it. onReady drops the stamp too, and events are
 * ignored.
 */
package app.photo.core.ui.draw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norvero.glitchy.App;
import com.norvero.glitchy.R;

import app.billing.EditorPresenter;
import app.di.module.ServiceComponent;
import app.event.core.Event;
import app.event.core.EventListener;
import app.photo.editor.ui.masks.MasksPanel;

/**
 * Bottom panel of draw-eraser mode: the stamp on the picture is moved by touch, then applied to
 * the eraser mask or dropped.
 */
public class DrawEraserBottomPanelFragment extends Fragment implements EventListener {

	public EditorPresenter editor = ((ServiceComponent) App.activityComponent).getService();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.draw_eraser_bottom_panel, container, false);
		// A static call, so this panel needs no MasksPanel instance, and both panels end in the
		// same way.
		view.findViewById(R.id.applyMaskBtn).setOnClickListener(v -> MasksPanel.finish(editor, true));
		view.findViewById(R.id.closeMasksBtn).setOnClickListener(v -> MasksPanel.finish(editor, false));
		return view;
	}

	@Override
	public void onEvent(Event event) {
	}

	@Override
	public void onReady() {
		// Same as the close button.
		MasksPanel.finish(editor, false);
	}
}
