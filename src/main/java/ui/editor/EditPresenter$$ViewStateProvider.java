package ui.editor;

/**
 * Delegate whose a() hands out a new EditPresenterFactory on every call.
 */
public class EditMvpDelegate extends b.b.a.l {

    @Override
    public b.b.a.n.a_2<? extends b.b.a.h_2> a() {
        return new EditPresenterFactory();
    }

}
