package app;

import com.norvero.glitchy.R;

/**
 * The raw resources listing the core shaders, one raw resource name a line.
 */
public final class ShaderResources {
    public static final int vertex_shaders_core = R.raw.vertex_shaders_core;
    public static final int fragment_shaders_core = R.raw.fragment_shaders_core;

    private ShaderResources() {
    }
}
