package app.curve.editor;

import java.util.ArrayList;
import java.util.List;

public class EditorPresenterBinder extends b.b.a.i_2<CurveEditorFragment> {
    @Override
    public List<b.b.a.m.a_2<CurveEditorFragment>> a() {
        // There is one binding, so the list is sized to hold exactly one entry.
        ArrayList<b.b.a.m.a_2<CurveEditorFragment>> presenters = new ArrayList<>(1);
        presenters.add(new PresenterBinding());
        return presenters;
    }

    public class PresenterBinding extends b.b.a.m.a_2<CurveEditorFragment> {
        public PresenterBinding() {
            super("_presenter", null, CurveEditorPresenter.class);
        }

        @Override
        public b.b.a.f_2 a(CurveEditorFragment target) {
            // A new presenter is built on every call; nothing here reuses an earlier instance.
            CurveEditorPresenter presenter = new CurveEditorPresenter();
            return presenter;
        }

        @Override
        public void a(CurveEditorFragment target, b.b.a.f_2 presenter) {
            // The cast fails unless the given presenter is a CurveEditorPresenter, the class named
            // in the constructor.
            target.presenter = (CurveEditorPresenter) presenter;
        }
    }
}
