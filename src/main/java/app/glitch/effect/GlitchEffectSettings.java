/*
 * Holds one glitch effect's settings in the base class's values map keyed by SettingKey, with a
 * typed setter per key. The constructor resets every key, and copy builds a fresh instance
 * carrying the current values.
 */
package app.glitch.effect;

import app.effect.EffectState;

import java.util.Map;

public class GlitchEffectSettings extends EffectState<GlitchEffectSettings.SettingKey> {
    public enum SettingKey { SET, NUMBER, ORDINAL, PARAMS, TIME }


    public GlitchEffectSettings() { reset(); }

    @Override
    public String getName() {
        return "glitchEffect";
    }

    public GlitchType getSet() { return (GlitchType) getValue(SettingKey.SET); }
    public Map<String, Float> getParams() { return (Map<String, Float>) getValue(SettingKey.PARAMS); }
    public float getTime() { return (Float) getValue(SettingKey.TIME); }

    public void setOrdinal(int ordinal) { values.put(SettingKey.ORDINAL, ordinal); }
    public void setSet(GlitchType set) { values.put(SettingKey.SET, set); }
    public void setNumber(int number) { values.put(SettingKey.NUMBER, number); }
    public void setParams(Map<String, Float> params) { values.put(SettingKey.PARAMS, params); }
    public void setTime(float time) { values.put(SettingKey.TIME, time); }

    @Override
    public EffectState<SettingKey> copy() {
        // The copy holds the same params map object as the source, so changes inside that map show
        // in both.
        GlitchEffectSettings e = new GlitchEffectSettings();
        e.setSet(getSet());
        e.setNumber((Integer) getValue(SettingKey.NUMBER));
        e.setOrdinal((Integer) getValue(SettingKey.ORDINAL));
        e.setParams(getParams());
        e.setTime(getTime());
        return e;
    }

    @Override
    public void reset() {
        setSet(GlitchType.PRIMARY);
        setNumber(0);
        setOrdinal(0);
        setParams(null);
        setTime(0);
    }
}
