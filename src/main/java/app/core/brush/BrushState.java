package app.core.brush;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import app.core.image.BrushPoint;
import app.effect.EffectBase;
import app.effect.EffectRegistry;
import app.effect.EffectState;
import app.gl.FboPool;
import app.gl.Framebuffer;

/**
 * One layer of the document: its effects by name, in the order they were added, its placement on
 * the canvas and its flags. The effects run in that order on the layer's picture.
 */
public class BrushState {
    public String uid = UUID.randomUUID().toString();
    public EffectRegistry registry;
    public Map<String, EffectState> effects = new LinkedHashMap<>();
    public boolean visible = true;
    public boolean active;
    /** Set once the layer's picture is uploaded; a mask stamp on it is previewed before it is committed. */
    public boolean ready;
    public boolean hasTransform;
    public BrushPoint transform = new BrushPoint();
    /** targetSize.scale: screen pixels per layer pixel as last drawn (the renderer keeps it); sourceSize stays 1. */
    public BrushPoint sourceSize = new BrushPoint();
    public BrushPoint targetSize = new BrushPoint();
    public int width;
    public int height;
    public int canvasWidth;
    public int canvasHeight;
    public FboPool pool;

    public BrushState(EffectRegistry registry, int width, int height) {
        this.registry = registry;
        this.width = width;
        this.height = height;
        this.canvasWidth = width;
        this.canvasHeight = height;
        pool = new FboPool();
        pool.width = width;
        pool.height = height;
    }

    /** Adds a fresh state of the registered effect of that name, with this layer as its input. */
    public void addEffect(String name) {
        EffectState state = registry.getEffect(name).createState();
        state.input = this;
        effects.put(name, state);
    }

    /** Runs every effect on the input, in order; buffers in between go back to the pool. */
    public Framebuffer applyEffects(Framebuffer input) {
        Framebuffer current = input;
        for (Map.Entry<String, EffectState> entry : effects.entrySet()) {
            EffectBase effect = registry.getEffect(entry.getKey());
            effect.resize(pool);
            Framebuffer next = effect.applyEffect(entry.getValue(), current);
            if (current != input && current != next) pool.release(current);
            current = next;
        }
        return current;
    }

    public void release() {
        pool.releaseAll(pool.inUse);
        pool.releaseAll(pool.idle);
        effects.clear();
    }
}
