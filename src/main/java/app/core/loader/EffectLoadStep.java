package app.core.loader;

import android.content.Context;

/**
 * One step of loading the effects' assets.
 */
public interface EffectLoadStep {
    void load(Context context);
}
