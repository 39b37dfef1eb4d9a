/*
 * Hosts the horizontal adjustments strip and a back button as the view side of the presenter. The
 * presenter pushes the item list through setItems, which builds the adapter, and later calls
 * refresh to redraw after it changes the items' enabled flags, so refresh needs setItems to have
 * run first. Back and onReady both return the editor to its default panel.
 */
package adjustments.ui;

import moxy.MvpAppCompatFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.core.Event;
import app.event.core.EventBus;

import com.norvero.glitchy.R;

import java.util.List;

public class AdjustmentsFragment extends MvpAppCompatFragment implements AdjustmentsView {

    public AdjustmentsPresenter presenter;
    public RecyclerView recyclerView;
    public AdjustmentsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.adjustments_bottom, container, false);

        recyclerView = view.findViewById(R.id.adjustmentRV);

        view.findViewById(R.id.backBtn).setOnClickListener(new BackClickListener(this));

        return view;
    }

    @Override
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEvent(Event event) {
        EventBus.post(this, event);
    }

    public void onBackClick(View view) {
        presenter.showDefaultPanel();
    }

    @Override
    public void setItems(List<AdjustmentItem> items) {
        // A repeat call replaces the layout manager and adapter rather than adding to them.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new AdjustmentsAdapter(new AdjustmentSelectRelay(presenter));
        recyclerView.setAdapter(adapter);
        adapter.setItems(items);

    }

    @Override
    public void onReady() {
        presenter.showDefaultPanel();
    }
}
