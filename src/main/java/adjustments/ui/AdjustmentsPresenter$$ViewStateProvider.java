package adjustments.ui;

/**
 * Returns a new AdjustmentsViewProxy on each call.
 */
public class AdjustmentsComponentFactory extends b.b.a.l {

    @Override
    public b.b.a.n.a_2<? extends b.b.a.h_2> a() {
        return new AdjustmentsViewProxy();
    }
}
