package app.ui.bottombar;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies exactly one binder, for BottomBarFragment.presenter, so the list is sized for one.
 */
public class BottomBarPresenterBinder extends b.b.a.i_2<BottomBarFragment> {
    @Override
    public List<b.b.a.m.a_2<BottomBarFragment>> a() {
        List<b.b.a.m.a_2<BottomBarFragment>> presenters = new ArrayList<>(1);
        presenters.add(new PresenterFieldBinder());
        return presenters;
    }

    public class PresenterFieldBinder extends b.b.a.m.a_2 {
        public PresenterFieldBinder() {
            super("_presenter", null, BottomBarPresenterHolder.class);
        }

        /**
         * Creates a new BottomBarPresenterHolder on every call.
         */
        @Override
        public b.b.a.f_2 a(Object delegated) {
            BottomBarFragment target = (BottomBarFragment) delegated;
            return new BottomBarPresenterHolder();
        }

        /**
         * Writes the holder into the fragment's public presenter field. The cast throws if any
         * other presenter type is passed.
         */
        @Override
        public void a(Object delegated, b.b.a.f_2 presenter) {
            BottomBarFragment target = (BottomBarFragment) delegated;
            target.presenter = (BottomBarPresenterHolder) presenter;
        }
    }
}
