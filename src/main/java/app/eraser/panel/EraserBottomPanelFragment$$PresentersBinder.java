/*
 * Moxy wiring for the eraser bottom panel. getPresenterFields hands Moxy a single field
 * descriptor, which builds an EraserPanelPresenter on request and writes the presenter Moxy passes
 * back into the fragment.
 */
package app.eraser.panel;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Presenter field binding for EraserBottomPanelFragment. The list always holds exactly this one
 * entry.
 */
public class EraserBottomPanelFragment$$PresentersBinder extends PresenterBinder<EraserBottomPanelFragment> {

    @Override
    public List<PresenterField<? super EraserBottomPanelFragment>> getPresenterFields() {
        // Capacity 1 matches the one entry added.
        List<PresenterField<? super EraserBottomPanelFragment>> list = new ArrayList<>(1);
        list.add(new EraserPanelPresenterField());
        return list;
    }

    public class EraserPanelPresenterField extends PresenterField<EraserBottomPanelFragment> {

        public EraserPanelPresenterField() {
            // Registers under the tag "_presenter" with a null presenter id. The class argument
            // names the type that providePresenter builds and bind casts to.
            super("_presenter", null, EraserPanelPresenter.class);
        }

        @Override
        public MvpPresenter<?> providePresenter(EraserBottomPanelFragment view) {
            // Each call builds a new EraserPanelPresenter.
            return new EraserPanelPresenter();
        }

        @Override
        public void bind(EraserBottomPanelFragment view, MvpPresenter presenter) {
            // Stores the presenter in the fragment's public field. The cast throws if the instance
            // is not an EraserPanelPresenter.
            view.presenter = (EraserPanelPresenter) presenter;
        }
    }

}
