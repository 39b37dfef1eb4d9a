package app.layers.list;

import java.util.ArrayList;
import java.util.List;

import b.b.a.f_2;
import b.b.a.i_2;
import b.b.a.m.a_2;

/**
 * Lists the presenter fields injected into LayerListFragment; this fragment has exactly one.
 */
public class LayerListPresenterBinder extends i_2<LayerListFragment> {

    @Override
    public List<a_2<LayerListFragment>> a() {
        List<a_2<LayerListFragment>> presenters = new ArrayList<>(1);
        presenters.add(new PresenterBinder());
        return presenters;
    }

    public class PresenterBinder extends a_2 {

        public PresenterBinder() {
            // Binds the fragment's presenter field. The factory below creates a new presenter on
            // each call.
            super("_presenter", null, LayerListPresenter.class);
        }

        @Override
        public f_2 a(Object o) {
            return new LayerListPresenter();
        }

        /**
         * The casts require the target to be a LayerListFragment and the presenter to be a
         * LayerListPresenter.
         */
        @Override
        public void a(Object o, f_2 presenter) {
            ((LayerListFragment) o).presenter = (LayerListPresenter) presenter;
        }

    }
}
