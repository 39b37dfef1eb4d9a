/*
 * Lets Moxy create and attach EditFragment's presenter. getPresenterFields returns one
 * PresenterFactory: its providePresenter makes an EditPresenter, and its bind writes it into the
 * fragment.
 */
package ui.editor;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies one factory that creates this fragment's presenter and stores it in
 * EditFragment.presenter.
 */
public class EditFragment$$PresentersBinder extends moxy.PresenterBinder<EditFragment> {

    public class PresenterFactory extends moxy.presenter.PresenterField<EditFragment> {

        public PresenterFactory() {
            // The presenter is bound under the tag "_presenter".
            super("_presenter", null, EditPresenter.class);
        }

        @Override
        public moxy.MvpPresenter<?> providePresenter(EditFragment editFragment) {
            // A new EditPresenter on every call, with nothing taken from the fragment.
            return new EditPresenter();
        }

        /**
         * The presenter must be an EditPresenter, or the cast throws.
         */
        @Override
        public void bind(EditFragment editFragment, moxy.MvpPresenter presenter) {
            editFragment.presenter = (EditPresenter) presenter;
        }
    }

    @Override
    public List<moxy.presenter.PresenterField<? super EditFragment>> getPresenterFields() {
        List<moxy.presenter.PresenterField<? super EditFragment>> presenterFactories = new ArrayList<>(1);
        // Sized for exactly one factory, since the fragment has a single presenter.
        presenterFactories.add(new PresenterFactory());
        return presenterFactories;
    }

}
