/*
 * Builds one tab per MaskManager.groupSpecs entry and a horizontal list of the chosen group's
 * masks. A tap on an unlocked mask loads its bitmap through Glide into a MaskTarget given the
 * manager and this panel. onResult then makes the texture the eraser effect's mask on the GL
 * thread. The static finish either processes the stamp into the mask or drops it, then swaps back
 * to the eraser panel.
 */
package app.photo.editor.ui.masks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norvero.glitchy.App;
import com.norvero.glitchy.R;

import java.util.List;

import app.billing.EditorPresenter;
import app.di.module.ServiceComponent;
import app.effect.command.EraserEffect;
import app.eraser.panel.EraserBottomPanelFragment;
import app.event.BottomPanelEvent;
import app.event.core.Event;
import app.event.core.EventListener;
import app.gl.Texture;
import app.listener.ResultListener;
import app.mask.MaskItem;
import app.mask.MaskManager;
import app.mask.MaskTarget;
import editor.store.events.ShowSubscriptionEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Bottom panel of the eraser's mask mode: MaskManager's groups of masks. A chosen mask becomes a
 * stamp on the picture that the draw-eraser tool moves; apply draws it into the eraser mask.
 */
public class MasksPanel extends Fragment implements EventListener, ResultListener {

	public EditorPresenter editor = ((ServiceComponent) App.activityComponent).getService();
	public MaskManager manager;
	public MaskTarget target;
	public MaskAdapter adapter = new MaskAdapter();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.masks_panel, container, false);
		// Made for each view, so the tabs and the list use the manager of the current view.
		manager = new MaskManager();
		LinearLayout groups = view.findViewById(R.id.maskGroups);
		for (MaskManager.GroupSpec spec : MaskManager.groupSpecs) {
			// Each tab looks its group up by type when tapped, not when built.
			addTab(groups, spec.type.title, v -> showGroup(manager.masksByType.get(spec.type)));
		}
		RecyclerView list = view.findViewById(R.id.masksRV);
		list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		list.setAdapter(adapter);
		// Shows the first group at start, so groupSpecs must not be empty.
		showGroup(manager.masksByType.get(MaskManager.groupSpecs[0].type));
		view.findViewById(R.id.applyMaskBtn).setOnClickListener(v -> finish(editor, true));
		view.findViewById(R.id.closeMasksBtn).setOnClickListener(v -> finish(editor, false));
		return view;
	}

	public final void addTab(LinearLayout groups, String title, View.OnClickListener listener) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setTextColor(getResources().getColor(R.color.editorText));
		tab.setGravity(android.view.Gravity.CENTER);
		// Padding is in pixels, 16 above and 16 below.
		tab.setPadding(0, 16, 0, 16);
		// Zero width with weight 1 gives every tab an equal share of the row.
		tab.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		tab.setOnClickListener(listener);
		groups.addView(tab);
	}

	public void showGroup(List<MaskItem> items) {
		// The manager's list is used as is, not copied.
		adapter.items = items;
		adapter.notifyDataSetChanged();
	}

	/**
	 * A locked mask opens the store; any other is loaded as the stamp.
	 */
	public void onMaskClick(MaskItem item) {
		if (item.locked) {
			EventBus.getDefault().post(new ShowSubscriptionEvent());
			return;
		}
		// A new target for each tap; the field keeps only the latest.
		target = new MaskTarget(manager, this);
		Glide.with(this).asBitmap().load(item.maskPath).into(target);
	}

	/**
	 * Main thread: the loaded mask replaces the stamp and starts centred on the picture.
	 */
	@Override
	public void onResult(Texture result) {
		// Looked up on the main thread; the current layer must have an EraserEffect under this
		// key, or the cast fails.
		EraserEffect effect = (EraserEffect) editor.session.brushState.effects.get("eraserEffect");
		editor.runOnGlThread(() -> {
			// The old stamp's texture is released before the new one takes its place.
			if (effect.getMaskTexture() != null) {
				effect.getMaskTexture().release();
			}
			effect.setMaskTexture(result);
			effect.setMaskPosition(null);
		});
		editor.requestRender();
	}

	/**
	 * Applies the stamp into the eraser mask (APPLY_TEXTURE_MASK) or drops it, then goes back to
	 * the eraser panel.
	 */
	public static void finish(EditorPresenter editor, boolean apply) {
		EraserEffect effect = (EraserEffect) editor.session.brushState.effects.get("eraserEffect");
		editor.runOnGlThread(() -> {
			// With no stamp, there is nothing to apply or release.
			if (effect.getMaskTexture() == null) {
				return;
			}
			// The position is set by the first frame that shows the stamp.
			if (apply && effect.getMaskPosition() != null) {
				// The action is set only for this one processToolState call and is reset to NONE
				// afterwards, so it does not stay set for later processing.
				effect.setAction(EraserEffect.EraserAction.APPLY_TEXTURE_MASK);
				effect.setDragStatus(EraserEffect.DragStatus.NONE);
				editor.eraserTool.eraserEffect.processToolState(effect);
				effect.setAction(EraserEffect.EraserAction.NONE);
			}
			// Released in both the apply case and the drop case.
			effect.getMaskTexture().release();
			effect.setMaskTexture(null);
			effect.setMaskPosition(null);
		});
		editor.requestRender();
		// The panel switch is sent at once, without waiting for the GL task above.
		editor.onEvent(new BottomPanelEvent(new EraserBottomPanelFragment()));
	}

	@Override
	public void onEvent(Event event) {
	}

	/**
	 * Back drops the stamp.
	 */
	@Override
	public void onReady() {
		finish(editor, false);
	}

	public class MaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		public List<MaskItem> items;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			ImageView image = new ImageView(parent.getContext());
			// Square previews, maskPreviewSize pixels on each side.
			int size = getResources().getDimensionPixelSize(R.dimen.maskPreviewSize);
			image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
			return new RecyclerView.ViewHolder(image) {
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			MaskItem item = items.get(position);
			ImageView image = (ImageView) holder.itemView;
			// Locked masks are dimmed.
			image.setAlpha(item.locked ? 0.4f : 1.0f);
			// Locked masks read as locked to accessibility services; open ones use their group
			// title.
			image.setContentDescription(item.locked ? getString(R.string.masksLocked) : item.type.title);
			image.setOnClickListener(v -> onMaskClick(item));
			Glide.with(MasksPanel.this).load(item.previewPath).into(image);
		}

		@Override
		public int getItemCount() {
			// Zero rows until showGroup first sets items.
			return items == null ? 0 : items.size();
		}
	}
}
