package app.store.subscription;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DiscoverBaseAdapter;
import b.c.a.b_2;
import b.c.a.i_2;
import b.c.a.n.f_2;
import b.c.a.r.e_2;
import b.c.a.s.a_2;

import com.norvero.glitchy.R;

public class PlanAdapter extends DiscoverBaseAdapter {

    public PlanAdapter() {
        super(null);
    }

    @Override
    public RecyclerView.d0 b(ViewGroup parent, int type) {
        return new PlanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.store_item, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.d0 holder, Object itemData) {
        PlanViewHolder planHolder = (PlanViewHolder) holder;
        int resId = (int) itemData;
        i_2 request = b_2.a(planHolder.image).f();
        request.G = resId;
        request.J = true;

        f_2 transformation = a_2.a(request.B);
        request.a((e_2) new e_2().a(transformation)).a(new PlanImageTarget(planHolder));
    }

    @Override
    public void updateItem(RecyclerView.d0 holder, Object itemData) {
        PlanViewHolder planHolder = (PlanViewHolder) holder;
    }
}
