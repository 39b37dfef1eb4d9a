/*
 * Tells Moxy how to fill LayerListFragment's presenter. getPresenterFields returns one
 * PresenterProvider; Moxy asks it for a presenter through providePresenter and then hands that
 * presenter to bind, which stores it in the fragment.
 */
package app.layers.list;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Lists the presenter fields injected into LayerListFragment; this fragment has exactly one.
 */
public class LayerListFragment$$PresentersBinder extends PresenterBinder<LayerListFragment> {

    @Override
    public List<PresenterField<? super LayerListFragment>> getPresenterFields() {
        // Sized for the single presenter field.
        List<PresenterField<? super LayerListFragment>> presenters = new ArrayList<>(1);
        presenters.add(new PresenterProvider());
        return presenters;
    }

    public class PresenterProvider extends PresenterField<LayerListFragment> {

        public PresenterProvider() {
            // Binds the fragment's presenter field. The factory below creates a new presenter on
            // each call.
            super("_presenter", null, LayerListPresenter.class);
        }

        @Override
        public MvpPresenter<?> providePresenter(LayerListFragment o) {
            // The fragment argument is unused; each call builds a new LayerListPresenter with no
            // state taken from the fragment.
            return new LayerListPresenter();
        }

        /**
         * The casts require the target to be a LayerListFragment and the presenter to be a
         * LayerListPresenter.
         */
        @Override
        public void bind(LayerListFragment o, MvpPresenter presenter) {
            ((LayerListFragment) o).presenter = (LayerListPresenter) presenter;
        }

    }
}
