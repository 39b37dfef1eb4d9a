/*
 * Store screen. It inflates the bound layout with the presenter as its view model, fills a
 * horizontal strip with seven pictures, and shows the three plan cards whose prices arrive through
 * initItem. Incoming events and the back key go through the presenter's view state, which calls
 * this fragment back through handleMsg and handleBackPressed. Those then post the event to
 * EventBus or refresh purchases.
 */
package app.store.subscription;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DiscoverBaseAdapter;
import app.billing.ui.StoreLayoutBinding;
import app.event.core.Event;
import app.event.core.EventBus;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SubscriptionFragment extends moxy.MvpAppCompatFragment implements SubscriptionView {

    public StorePresenter presenter;
    public StoreLayoutBinding binding;

    public SubscriptionFragment() {
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = StoreLayoutBinding.inflate(inflater);
        // The layout binding reads the presenter directly, so presenter must be set before
        // onCreateView runs.
        binding.setViewModel(presenter);

        binding.storeItemsRecycler.addItemDecoration(new PlanSpacingDecoration());
        final LinearLayoutManager layout = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);

        binding.storeItemsRecycler.setLayoutManager(layout);
        DiscoverBaseAdapter adapter = new PlanAdapter();
        binding.storeItemsRecycler.setAdapter(adapter);

        // The items are resource ids, and PlanAdapter unboxes each one and loads it as a drawable.
        List<Integer> items = Arrays.asList(
                com.norvero.glitchy.R.drawable.shop_pic_1,
                com.norvero.glitchy.R.drawable.shop_pic_2,
                com.norvero.glitchy.R.drawable.shop_pic_3,
                com.norvero.glitchy.R.drawable.shop_pic_4,
                com.norvero.glitchy.R.drawable.shop_pic_5,
                com.norvero.glitchy.R.drawable.shop_pic_6,
                com.norvero.glitchy.R.drawable.shop_pic_7
        );
        adapter.setItems(items);

        return binding.root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initItem(int type, int title, int period, String price, String salePrice, int percent) {
        View layout;
        // type is the plans index from updatePrices. Each known card hides its progress indicator
        // once its price arrives, and unknown types are ignored.
        switch (type) {
            case 0:
                layout = binding.item1Layout;
                binding.item1Progress.setVisibility(View.GONE);
                break;
            case 1:
                layout = binding.item2Layout;
                binding.item2Progress.setVisibility(View.GONE);
                break;
            case 2:
                layout = binding.item3Layout;
                binding.item3Progress.setVisibility(View.GONE);
                break;
            default:
                return;
        }

        // Each card layout must contain views with these ids, and the casts require
        // AppCompatTextView instances.
        TextView priceView = (AppCompatTextView) layout.findViewById(com.norvero.glitchy.R.id.price);
        TextView salePriceView = (AppCompatTextView) layout.findViewById(com.norvero.glitchy.R.id.salePrice);
        TextView periodView = (AppCompatTextView) layout.findViewById(com.norvero.glitchy.R.id.period);
        TextView billingIntervalView =
                (AppCompatTextView) layout.findViewById(com.norvero.glitchy.R.id.billingInterval);
        TextView percentView = (AppCompatTextView) layout.findViewById(com.norvero.glitchy.R.id.percent);

        periodView.setText(title);
        billingIntervalView.setText(period);

        // With a sale, the main price view shows the sale price and the regular price appears
        // struck through beside it on the sale background. The strike flag is OR-ed in, so the
        // view's other paint flags are kept.
        if (salePrice != null) {
            priceView.setText(salePrice);
            salePriceView.setPaintFlags(salePriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            salePriceView.setText(price);
            salePriceView.setVisibility(View.VISIBLE);
            layout.findViewById(com.norvero.glitchy.R.id.item)
                    .setBackgroundResource(com.norvero.glitchy.R.drawable.subscription_item_sale_bg);
        } else {
            layout.findViewById(com.norvero.glitchy.R.id.item)
                    .setBackgroundResource(com.norvero.glitchy.R.drawable.subscription_item_bg);
            salePriceView.setVisibility(View.GONE);
            priceView.setText(price);
        }

        // For example, 49 shows as "-49%". Zero hides the badge, which is always the case for the
        // monthly and lifetime cards.
        if (percent > 0) {
            percentView.setText("-" + percent + '%');
            percentView.setVisibility(View.VISIBLE);
        } else {
            percentView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onEvent(Event event) {
        // Goes through the view state so the message is queued and delivered to every attached
        // view, ending in handleMsg below.
        presenter.getViewState().handleMsg(event);
    }

    @Override
    public void onReady() {
        presenter.getViewState().handleBackPressed();
    }

    @Override
    public void handleMsg(Event event) {
        // Last step of the path from onEvent: the event is posted to EventBus together with this
        // fragment.
        EventBus.post(this, event);
    }

    @Override
    public void handleBackPressed() {
        // The back key ends here: purchases are restored and the overlay is cleared.
        presenter.refreshPurchases();
    }
}
