package app.eraser.panel;

import b.b.a.h_2;
import b.b.a.l;
import b.b.a.n.a_2;

/**
 * Each call to a() returns a new EraserPanelViewState.
 */
public class EraserPanelActivity extends l {

	@Override
	public a_2<? extends h_2> a() {
		return new EraserPanelViewState();
	}
}
