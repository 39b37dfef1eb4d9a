package app.glitch.list.ui;

import java.util.ArrayList;
import java.util.List;

public class GlitchListFragmentFactory extends b.b.a.i_2<GlitchListFragment> {

    @Override
    public List<b.b.a.m.a_2<GlitchListFragment>> a() {
        ArrayList<b.b.a.m.a_2<GlitchListFragment>> arrayList = new ArrayList<>(1);
        arrayList.add(new PresenterProvider());
        return arrayList;
    }

    /**
     * Binds a presenter under the tag "_presenter" by assigning the fragment's presenter field, so
     * that field must stay assignable from this class.
     */
    public class PresenterProvider extends b.b.a.m.a_2 {
        public PresenterProvider() {
            super("_presenter", null, GlitchListPresenter.class);
        }

        @Override
        public b.b.a.f_2 a(Object mvpView) {
            GlitchListFragment fragment = (GlitchListFragment) mvpView;
            // The fragment argument is unused, and every call creates a new presenter.
            return new GlitchListPresenter();
        }

        @Override
        public void a(Object mvpView, b.b.a.f_2 presenter) {
            ((GlitchListFragment) mvpView).presenter = (GlitchListPresenter) presenter;
        }
    }
}
