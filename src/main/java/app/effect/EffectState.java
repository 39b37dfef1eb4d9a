package app.effect;

import app.core.brush.BrushState;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings for one use of an effect, keyed by the subclass's key type K. EffectBase sets enabled in
 * activate and deactivate.
 */
public abstract class EffectState<K> {
	public BrushState input;

	public Map<K, Object> values = new HashMap<>();

	public boolean enabled = false;

	public abstract String getName();

	public abstract EffectState<K> copy();

	public void reset() {

	}

	@SuppressWarnings("unchecked")
	public <V> V getValue(K key) {
		return (V) values.get(key);
	}
}
