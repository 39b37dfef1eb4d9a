package adjustments.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the presenter fields to inject into AdjustmentsFragment; there is exactly one.
 */
public class AdjustmentPresenterRegistry extends b.b.a.i_2<AdjustmentsFragment> {

    @Override
    public List<b.b.a.m.a_2<AdjustmentsFragment>> a() {
        ArrayList<b.b.a.m.a_2<AdjustmentsFragment>> fields = new ArrayList<>(1);
        fields.add(new PresenterField());
        return fields;
    }

    public class PresenterField extends b.b.a.m.a_2 {
        public PresenterField() {
            super("_presenter", null, AdjustmentsPresenter.class);
        }

        /**
         * Builds a new presenter on every call; the target is only cast, so a non-fragment target
         * throws ClassCastException.
         */
        @Override
        public b.b.a.f_2 a(Object target) {
            AdjustmentsFragment targetFragment = (AdjustmentsFragment) target;
            return new AdjustmentsPresenter();
        }

        @Override
        public void a(Object target, b.b.a.f_2 presenter) {
            ((AdjustmentsFragment) target).presenter = (AdjustmentsPresenter) presenter;
        }
    }
}
