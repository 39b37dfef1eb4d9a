package app.editor.blend;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the single binder that creates a BlendPresenter and assigns it to the fragment's
 * presenter field.
 */
public class BlendPresenterModule extends b.b.a.i_2<BlendFragment> {

    public class BlendPresenterBinder extends b.b.a.m.a_2 {
        public BlendPresenterBinder() {
            super("_presenter", null, BlendPresenter.class);
        }

        public b.b.a.f_2 a(Object object) {
            BlendFragment fragment = (BlendFragment) object;
            // A new presenter is built on each call; the fragment is only cast.
            return new BlendPresenter();
        }

        public void a(Object object, b.b.a.f_2 mvpPresenter) {
            BlendFragment fragment = (BlendFragment) object;
            fragment.presenter = (BlendPresenter) mvpPresenter;
        }
    }

    public List<b.b.a.m.a_2<BlendFragment>> a() {
        ArrayList<b.b.a.m.a_2<BlendFragment>> binders = new ArrayList(1);
        binders.add(new BlendPresenterBinder());
        return binders;
    }
}
