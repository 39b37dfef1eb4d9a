package app.store.subscription;

import android.graphics.drawable.Drawable;

import androidx.constraintlayout.widget.ConstraintLayout;

import b.c.a.r.i.b_2;

public class PlanImageTarget extends b.c.a.r.h.c_2 {
    public final PlanViewHolder holder;

    public PlanImageTarget(PlanViewHolder holder) {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.holder = holder;
    }

    @Override
    public void a(Object resource, b_2 transition) {
        Drawable drawable = (Drawable) resource;
        float aspect = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        ConstraintLayout.a_2 layoutParams = (ConstraintLayout.a_2) holder.image.getLayoutParams();
        layoutParams.B = String.valueOf(aspect);
        holder.image.setImageDrawable(drawable);
        holder.image.requestLayout();
    }

    @Override
    public void c(Drawable errorDrawable) {
        // do nothing
    }
}
