/*
 * Tells Moxy how to make and attach BottomBarFragment's presenter. getPresenterFields returns one
 * field binder: its providePresenter builds a BottomBarPresenter, and its bind stores that
 * presenter in the fragment.
 */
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
            // The arguments are the tag "_presenter", a null presenter id and
            // BottomBarPresenter.class as the presenter type.
            super("_presenter", null, BottomBarPresenter.class);
        }

        /**
         * Creates a new BottomBarPresenter on every call.
         */
        @Override
        public moxy.MvpPresenter<?> providePresenter(BottomBarFragment target) {
            return new BottomBarPresenter();
        }

        /**
         * Writes the presenter into the fragment's public presenter field. The cast throws if any
         * other presenter type is passed.
         */
        @Override
        public void bind(BottomBarFragment target, moxy.MvpPresenter presenter) {
            target.presenter = (BottomBarPresenter) presenter;
        }
    }
}
