/*
 * Moxy binding for AdjustFragment. getPresenterFields returns one field descriptor.
 * providePresenter supplies an AdjustPresenter on request, and bind casts the presenter it
 * receives back to AdjustPresenter and writes it into fragment.presenter.
 */
package app.editor.adjust;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;


import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the single binder that creates an AdjustPresenter and stores it in the fragment's
 * presenter field.
 */
public class AdjustFragment$$PresentersBinder extends PresenterBinder<AdjustFragment> {

    public class AdjustPresenterBinder extends PresenterField<AdjustFragment> {
        public AdjustPresenterBinder() {
            // Registers the field under the tag "_presenter" with a null presenter id. The class
            // argument names the type that providePresenter builds and bind casts to.
            super("_presenter", null, AdjustPresenter.class);
        }

        public MvpPresenter<?> providePresenter(AdjustFragment fragment) {
            // Every call builds a fresh presenter.
            return new AdjustPresenter();
        }

        public void bind(AdjustFragment fragment, MvpPresenter mvpPresenter) {
            fragment.presenter = (AdjustPresenter) mvpPresenter;
        }
    }

    public List<PresenterField<? super AdjustFragment>> getPresenterFields() {
        List<PresenterField<? super AdjustFragment>> binders = new ArrayList<>(1);
        binders.add(new AdjustPresenterBinder());
        return binders;
    }
}
