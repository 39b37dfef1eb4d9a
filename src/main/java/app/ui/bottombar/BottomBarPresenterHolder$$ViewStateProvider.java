package app.ui.bottombar;

import b.b.a.l;

public class BottomBarScreen extends l {
    @Override
    public b.b.a.n.a_2<? extends b.b.a.h_2> a() {
        return new BottomBarPresenter();
    }
}
