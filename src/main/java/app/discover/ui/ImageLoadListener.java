package app.discover.ui;

/**
 * Spinner handling for image loads: it hides on both failure and success.
 */
public class ImageLoadListener implements b.c.a.r.d_2 {
    public final DiscoverViewHolder holder;

    public ImageLoadListener(DiscoverViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean a(b.c.a.n.n.r e, Object model, b.c.a.r.h.i_2 target, boolean isFirstResource) {
        this.holder.hideLoading();
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, b.c.a.r.h.i_2 target, b.c.a.n.a_2 dataSource, boolean isFirstResource) {
        this.holder.hideLoading();
        // imageLoaded becomes true only on a successful load.
        this.holder.imageLoaded = true;
        return false;
    }
}
