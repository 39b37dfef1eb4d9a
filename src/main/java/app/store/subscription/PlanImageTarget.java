/*
 * Glide target for the store pictures. It receives the drawable at full size and sets the row's
 * ConstraintLayout dimension ratio from the drawable's intrinsic size before showing it, so each
 * picture keeps its own shape.
 */
package app.store.subscription;

import android.graphics.drawable.Drawable;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class PlanImageTarget extends CustomTarget<Drawable> {
    public final PlanViewHolder holder;

    public PlanImageTarget(PlanViewHolder holder) {
        // Integer.MIN_VALUE for both sides is Glide's original-size marker, so the drawable is not
        // scaled down to the view.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Drawable drawable = resource;
        // A 600 by 400 drawable gives 1.5, which is written as "1.5", a width-over-height ratio.
        float aspect = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.image.getLayoutParams();
        layoutParams.dimensionRatio = String.valueOf(aspect);
        holder.image.setImageDrawable(drawable);
        holder.image.requestLayout();
    }

    @Override
    public void onLoadCleared(Drawable errorDrawable) {
        // do nothing
    }
}
