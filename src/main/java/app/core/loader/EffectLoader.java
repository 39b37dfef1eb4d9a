package app.core.loader;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.core.EffectLoaderHost;

/**
 * Loads the effects' assets once, step by step; loaded is set when the steps have run.
 */
public class EffectLoader implements EffectLoaderHost {
    public final Context context;
    public final List<EffectLoadStep> steps = new ArrayList<>();
    public boolean loaded;

    public EffectLoader(Context context) {
        this.context = context;
    }
}
