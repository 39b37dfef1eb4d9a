/*
 * Widget base that holds the state object of the effect it edits.
 */
package app.effect;

import app.core.AppCore;
import app.Widget;

public abstract class EffectWidget<T extends EffectState> extends Widget {

	public T state;

	public EffectWidget(AppCore context) {
		super(context);
	}
}
