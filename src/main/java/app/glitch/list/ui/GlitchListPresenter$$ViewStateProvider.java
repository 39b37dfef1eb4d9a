package app.glitch.list.ui;

public class GlitchListFragmentProvider extends b.b.a.l {
    @Override
    public b.b.a.n.a_2<? extends b.b.a.h_2> a() {
        return new TimelineViewState();
    }
}
