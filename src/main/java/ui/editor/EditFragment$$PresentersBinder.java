package ui.editor;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies one factory that creates this fragment's presenter and stores it in
 * EditFragment.presenter.
 */
public class EditPresenterFactoryProvider extends b.b.a.i_2<EditFragment> {

    public class PresenterFactory extends b.b.a.m.a_2 {

        public PresenterFactory() {
            // The presenter is bound under the tag "_presenter".
            super("_presenter", null, EditPresenter.class);
        }

        @Override
        public b.b.a.f_2 a(Object editFragment) {
            return new EditPresenter();
        }

        /**
         * The target must be an EditFragment, or the cast throws.
         */
        @Override
        public void a(Object editFragment, b.b.a.f_2 presenter) {
            ((EditFragment) editFragment).presenter = (EditPresenter) presenter;
        }
    }

    @Override
    public List<b.b.a.m.a_2<EditFragment>> a() {
        List<b.b.a.m.a_2<EditFragment>> presenterFactories = new ArrayList<>(1);
        presenterFactories.add(new PresenterFactory());
        return presenterFactories;
    }

}
