package app.eraser.panel;

import java.util.ArrayList;
import java.util.List;

import b.b.a.f_2;
import b.b.a.i_2;
import b.b.a.m.a_2;

/**
 * Presenter field binding for EraserBottomPanelFragment. The list always holds exactly this one
 * entry.
 */
public class EraserPanelProvider extends i_2<EraserBottomPanelFragment> {

    @Override
    public List<a_2<EraserBottomPanelFragment>> a() {
        List<a_2<EraserBottomPanelFragment>> list = new ArrayList<>(1);
        list.add(new EraserPanelPresenterField());
        return list;
    }

    public class EraserPanelPresenterField extends a_2<EraserBottomPanelFragment> {

        public EraserPanelPresenterField() {
            super("_presenter", null, EraserPanelPresenter.class);
        }

        @Override
        public f_2 a(EraserBottomPanelFragment view) {
            // Each call builds a new EraserPanelPresenter.
            return new EraserPanelPresenter();
        }

        @Override
        public void a(EraserBottomPanelFragment view, f_2 presenter) {
            // Stores the presenter in the fragment's public field. The cast throws if the instance
            // is not an EraserPanelPresenter.
            view.presenter = (EraserPanelPresenter) presenter;
        }
    }

}
