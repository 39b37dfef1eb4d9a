/*
 * Maps effect names to effect instances built once per registry; getEffect returns null for any
 * name not put in here.
 */
package app.effect;

import app.effect.command.StrokeHistory;
import app.gl.ShaderLibrary;

import java.util.HashMap;
import java.util.Map;

public class EffectRegistry {

	public Map<String, EffectBase> effects;

	public EffectRegistry(ShaderLibrary library) {
		effects = new HashMap<>();
		effects.put("eraserEffect", new StrokeHistory(library));
	}
	
	public EffectBase getEffect(String name) {
		return effects.get(name);
	}
}
