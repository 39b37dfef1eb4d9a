/*
 * Moxy wiring for BlendFragment. A single descriptor builds a BlendPresenter whenever Moxy asks
 * for one, and bind writes the presenter it is handed into the fragment's public presenter field.
 */
package app.editor.blend;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the single binder that creates a BlendPresenter and assigns it to the fragment's
 * presenter field.
 */
public class BlendFragment$$PresentersBinder extends moxy.PresenterBinder<BlendFragment> {

    public class BlendPresenterBinder extends moxy.presenter.PresenterField<BlendFragment> {
        public BlendPresenterBinder() {
            super("_presenter", null, BlendPresenter.class);
        }

        public moxy.MvpPresenter<?> providePresenter(BlendFragment fragment) {
            // A new presenter is built on each call.
            return new BlendPresenter();
        }

        public void bind(BlendFragment fragment, moxy.MvpPresenter mvpPresenter) {
            // The cast throws if the presenter handed in is not a BlendPresenter, so the class
            // given to super must stay BlendPresenter.
            fragment.presenter = (BlendPresenter) mvpPresenter;
        }
    }

    public List<moxy.presenter.PresenterField<? super BlendFragment>> getPresenterFields() {
        ArrayList<moxy.presenter.PresenterField<? super BlendFragment>> binders = new ArrayList<>(1);
        binders.add(new BlendPresenterBinder());
        return binders;
    }
}
