package app.curve.editor;

import b.b.a.l;

public class CurveEditorScreen extends l {
    @Override
    public b.b.a.n.a_2<? extends b.b.a.h_2> a() {
        // Returns a new CurveEditorBroadcaster on each call, so no instance is shared.
        return new CurveEditorBroadcaster();
    }
}
