package app.ui.bottombar;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies exactly one binder, for BottomBarFragment.presenter, so the list is sized for one.
 */
public class BottomBarFragment$$PresentersBinder extends moxy.PresenterBinder<BottomBarFragment> {
    @Override
    public List<moxy.presenter.PresenterField<? super BottomBarFragment>> getPresenterFields() {
        List<moxy.presenter.PresenterField<? super BottomBarFragment>> presenters = new ArrayList<>(1);
        presenters.add(new PresenterFieldBinder());
        return presenters;
    }

    public class PresenterFieldBinder extends moxy.presenter.PresenterField<BottomBarFragment> {
        public PresenterFieldBinder() {
            super("_presenter", null, BottomBarPresenterHolder.class);
        }

        /**
         * Creates a new BottomBarPresenterHolder on every call.
         */
        @Override
        public moxy.MvpPresenter<?> providePresenter(BottomBarFragment delegated) {
            BottomBarFragment target = (BottomBarFragment) delegated;
            return new BottomBarPresenterHolder();
        }

        /**
         * Writes the holder into the fragment's public presenter field. The cast throws if any
         * other presenter type is passed.
         */
        @Override
        public void bind(BottomBarFragment delegated, moxy.MvpPresenter presenter) {
            BottomBarFragment target = (BottomBarFragment) delegated;
            target.presenter = (BottomBarPresenterHolder) presenter;
        }
    }
}
