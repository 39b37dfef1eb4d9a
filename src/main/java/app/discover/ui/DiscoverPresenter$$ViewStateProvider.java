package app.discover.ui;

/**
 * Supplies a new DiscoverViewState on each call.
 */
public class DiscoverScreenProvider extends b.b.a.l {
    @Override
    public b.b.a.n.a_2<? extends b.b.a.h_2> a() {
        return new DiscoverViewState();
    }
}
