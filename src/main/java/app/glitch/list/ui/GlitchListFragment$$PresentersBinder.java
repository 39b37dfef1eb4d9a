/*
 * Tells moxy how to create GlitchListFragment's single presenter and attach it. getPresenterFields
 * returns one PresenterProvider. That provider builds a GlitchListPresenter and then assigns it to
 * the fragment's presenter field.
 */
package app.glitch.list.ui;

import java.util.ArrayList;
import java.util.List;

public class GlitchListFragment$$PresentersBinder extends moxy.PresenterBinder<GlitchListFragment> {

    @Override
    public List<moxy.presenter.PresenterField<? super GlitchListFragment>> getPresenterFields() {
        // Capacity 1 matches the single field added.
        ArrayList<moxy.presenter.PresenterField<? super GlitchListFragment>> arrayList = new ArrayList<>(1);
        arrayList.add(new PresenterProvider());
        return arrayList;
    }

    /**
     * Binds a presenter under the tag "_presenter" by assigning the fragment's presenter field, so
     * that field must stay assignable from this class.
     */
    public class PresenterProvider extends moxy.presenter.PresenterField<GlitchListFragment> {
        public PresenterProvider() {
            super("_presenter", null, GlitchListPresenter.class);
        }

        @Override
        public moxy.MvpPresenter<?> providePresenter(GlitchListFragment mvpView) {
            // The fragment argument is unused, and every call creates a new presenter.
            return new GlitchListPresenter();
        }

        @Override
        public void bind(GlitchListFragment mvpView, moxy.MvpPresenter presenter) {
            // The cast assumes that moxy passes back a GlitchListPresenter, as this provider
            // creates.
            mvpView.presenter = (GlitchListPresenter) presenter;
        }
    }
}
