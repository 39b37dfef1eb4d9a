/*
 * Tells Moxy how to fill AdjustmentsFragment's presenter. getPresenterFields returns one
 * PresenterField. Its providePresenter builds an AdjustmentsPresenter, and its bind writes that
 * presenter into the fragment's presenter field.
 */
package adjustments.ui;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the presenter fields to inject into AdjustmentsFragment; there is exactly one.
 */
public class AdjustmentsFragment$$PresentersBinder extends PresenterBinder<AdjustmentsFragment> {

    @Override
    public List<moxy.presenter.PresenterField<? super AdjustmentsFragment>> getPresenterFields() {
        // The list is sized for the single field and is built fresh on each call.
        List<moxy.presenter.PresenterField<? super AdjustmentsFragment>> fields = new ArrayList<>(1);
        fields.add(new PresenterField());
        return fields;
    }

    public class PresenterField extends moxy.presenter.PresenterField<AdjustmentsFragment> {
        public PresenterField() {
            super("_presenter", null, AdjustmentsPresenter.class);
        }

        /**
         * Builds a new presenter on every call.
         */
        @Override
        public MvpPresenter<?> providePresenter(AdjustmentsFragment target) {
            return new AdjustmentsPresenter();
        }

        @Override
        public void bind(AdjustmentsFragment target, MvpPresenter presenter) {
            // The cast relies on the presenter being one that providePresenter built; a presenter
            // of any other class throws ClassCastException here.
            target.presenter = (AdjustmentsPresenter) presenter;
        }
    }
}
