package app.billing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.store.subscription.StorePresenter;

import com.norvero.glitchy.R;

/**
 * The views of the store layout (R.layout.store_layout), bound to the store presenter: a tap on a
 * plan buys it, the close button refreshes the purchases and goes back.
 */
public class StoreLayoutBinding {
    public final View root;
    public final RecyclerView storeItemsRecycler;
    public final View item1Layout, item2Layout, item3Layout;
    public final ProgressBar item1Progress, item2Progress, item3Progress;
    public final View closeButton;
    public StorePresenter viewModel;

    public StoreLayoutBinding(View root) {
        this.root = root;
        storeItemsRecycler = root.findViewById(R.id.storeItemsRecycler);
        item1Layout = root.findViewById(R.id.item1Layout);
        item2Layout = root.findViewById(R.id.item2Layout);
        item3Layout = root.findViewById(R.id.item3Layout);
        item1Progress = root.findViewById(R.id.item1Progress);
        item2Progress = root.findViewById(R.id.item2Progress);
        item3Progress = root.findViewById(R.id.item3Progress);
        closeButton = root.findViewById(R.id.closeButton);
    }

    public static StoreLayoutBinding inflate(LayoutInflater inflater) {
        return new StoreLayoutBinding(inflater.inflate(R.layout.store_layout, null, false));
    }

    public void setViewModel(StorePresenter viewModel) {
        this.viewModel = viewModel;
        item1Layout.setOnClickListener(v -> viewModel.onPlanSelected(0));
        item2Layout.setOnClickListener(v -> viewModel.onPlanSelected(1));
        item3Layout.setOnClickListener(v -> viewModel.onPlanSelected(2));
        closeButton.setOnClickListener(v -> viewModel.refreshPurchases());
    }
}
