package app.editor.adjust;

import b.b.a.i_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the single binder that creates an AdjustPresenter and stores it in the fragment's
 * presenter field.
 */
public class AdjustPresenterModule extends i_2<AdjustFragment> {

    public class AdjustPresenterBinder extends b.b.a.m.a_2 {
        public AdjustPresenterBinder() {
            super("_presenter", null, AdjustPresenter.class);
        }

        public b.b.a.f_2 a(Object object) {
            AdjustFragment fragment = (AdjustFragment) object;
            // Every call builds a fresh presenter; the fragment is only cast.
            return new AdjustPresenter();
        }

        public void a(Object object, b.b.a.f_2 mvpPresenter) {
            AdjustFragment fragment = (AdjustFragment) object;
            fragment.presenter = (AdjustPresenter) mvpPresenter;
        }
    }

    public List<b.b.a.m.a_2<AdjustFragment>> a() {
        ArrayList<b.b.a.m.a_2<AdjustFragment>> binders = new ArrayList(1);
        binders.add(new AdjustPresenterBinder());
        return binders;
    }
}
