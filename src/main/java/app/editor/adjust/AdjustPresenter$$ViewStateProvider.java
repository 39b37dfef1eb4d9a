package app.editor.adjust;

import b.b.a.l;

/**
 * Its a() returns a new AdjustViewState on every call.
 */
public class AdjustFragmentFactory extends l {
    public b.b.a.n.a_2<? extends b.b.a.h_2> a() {
        return new AdjustViewState();
    }
}
