package app.core;

/**
 * The effect asset loader as the host hands it out (EffectLoader).
 */
public interface EffectLoaderHost {
}
