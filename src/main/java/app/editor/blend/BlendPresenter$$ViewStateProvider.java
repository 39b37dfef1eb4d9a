package app.editor.blend;

/**
 * Its a() returns a new GlitchListDispatcher on every call.
 */
public class BlendFragmentFactory extends b.b.a.l {
    public b.b.a.n.a_2<? extends b.b.a.h_2> a() {
        return new GlitchListDispatcher();
    }
}
