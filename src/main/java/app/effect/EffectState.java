package app.effect;

import app.brush.BrushState;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings for one use of an effect. EffectBase sets enabled in activate and deactivate.
 */
public abstract class EffectState {
	public BrushState input;

	public Map values = new HashMap();

	public boolean enabled = false;

	public abstract String getName();

	public abstract EffectState copy();

	public void reset() {

	}

	public Object getValue(Object key) {
		return values.get(key);
	}
}
