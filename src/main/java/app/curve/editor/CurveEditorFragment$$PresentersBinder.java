/*
 * Moxy binder for the curve editor fragment: the presenter delegate reads its one PresenterField
 * from getPresenterFields, uses providePresenter to create a CurveEditorPresenter, and calls bind
 * to put it into the fragment's presenter field.
 */
package app.curve.editor;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;
import java.util.ArrayList;
import java.util.List;

public class CurveEditorFragment$$PresentersBinder extends PresenterBinder<CurveEditorFragment> {
    @Override
    public List<PresenterField<? super CurveEditorFragment>> getPresenterFields() {
        // There is one binding, so the list is sized to hold exactly one entry.
        List<PresenterField<? super CurveEditorFragment>> presenters = new ArrayList<>(1);
        presenters.add(new PresenterBinding());
        return presenters;
    }

    public class PresenterBinding extends PresenterField<CurveEditorFragment> {
        public PresenterBinding() {
            // The first argument is the name this binding is registered under, and the last is the
            // presenter class that bind's cast depends on.
            super("_presenter", null, CurveEditorPresenter.class);
        }

        @Override
        public MvpPresenter<?> providePresenter(CurveEditorFragment target) {
            // A new presenter is built on every call; nothing here reuses an earlier instance.
            return new CurveEditorPresenter();
        }

        @Override
        public void bind(CurveEditorFragment target, MvpPresenter presenter) {
            // The cast fails unless the given presenter is a CurveEditorPresenter, the class named
            // in the constructor.
            target.presenter = (CurveEditorPresenter) presenter;
        }
    }
}
