/*
 * Hands out Framebuffer objects and keeps each one in an idle or in-use set, so released buffers
 * are reused instead of being created again. Plain buffers from obtain() use the idle/inUse sets;
 * obtainKeyed() and obtainDefault() use the nested keyed maps; release() moves a buffer from its
 * in-use set back to the matching idle set. New keyed, default and format buffers take width and
 * height, so those fields must be set before the first obtain call. All sets and maps are public
 * and shared with callers.
 */
package app.gl;

import android.util.Log;

import app.gl.texture.TextureFormat;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Pool of framebuffers in three groups: plain buffers (idle/inUse), buffers keyed by texture count
 * then format (idleKeyed/inUseKeyed), and depth-buffered buffers (idleDepth/inUseDepth).
 */
public class FboPool {
    public Set<Framebuffer> idle = new HashSet<>();
    public Set<Framebuffer> inUse = new HashSet<>();
    /**
     * Outer key is the texture count and inner key the format; idleKeyed and inUseKeyed are kept
     * with the same keys so release() can move a buffer between matching sets.
     */
    public Map<Integer, Map<TextureFormat, Set<Framebuffer>>> idleKeyed = new HashMap<>();
    public Map<Integer, Map<TextureFormat, Set<Framebuffer>>> inUseKeyed = new HashMap<>();
    public Set<Framebuffer> idleDepth = new HashSet<>();
    public Set<Framebuffer> inUseDepth = new HashSet<>();
    public int defaultKey = 1;
    /**
     * Size given to every newly created keyed, default or format buffer; a reused buffer keeps the
     * size it was first created with.
     */
    public int width, height;

    /**
     * Seeds the count-1, DEFAULT bucket in both maps, which obtainDefault() reads without
     * checking; each map gets its own HashMap and set so idle and in-use never share a collection.
     */
    public FboPool() {
        HashMap<TextureFormat, Set<Framebuffer>> byFormat = new HashMap<>();
        byFormat.put(TextureFormat.DEFAULT, new HashSet<>());
        idleKeyed.put(1, byFormat);
        byFormat = new HashMap<>();
        byFormat.put(TextureFormat.DEFAULT, new HashSet<>());
        inUseKeyed.put(1, byFormat);
    }

    public Framebuffer obtain() {
        Framebuffer fbo;

        if (idle.isEmpty()) {
            fbo = new Framebuffer();
            fbo.initDefault();
        } else {
            // HashSet order is unspecified, so any idle buffer may come back; its old texture is
            // detached before reuse.
            fbo = idle.iterator().next();
            idle.remove(fbo);
            fbo.detachTexture();
        }

        inUse.add(fbo);
        return fbo;
    }

    /**
     * Creates a buffer whenever no idle one matches, adding missing count or format buckets first;
     * for example, the first obtainKeyed(2, f) builds [2][f] sets in both maps, and after that
     * buffer is released the next call reuses it.
     */
    public Framebuffer obtainKeyed(int textureCount, TextureFormat format) {
        Framebuffer fbo;
        if (idleKeyed.containsKey(textureCount)) {
            Map<TextureFormat, Set<Framebuffer>> map = idleKeyed.get(textureCount);
            if (map.containsKey(format)) {
                Set<Framebuffer> pool = map.get(format);
                if (pool.isEmpty()) {
                    fbo = new Framebuffer();
                    fbo.initAttachments(width, height, format, textureCount);
                } else {
                    fbo = pool.iterator().next();
                    pool.remove(fbo);
                }
            } else {
                map.put(format, new HashSet<>());
                fbo = new Framebuffer();
                fbo.initAttachments(width, height, format, textureCount);
                inUseKeyed.get(textureCount).put(format, new HashSet<>());
            }
        } else {
            Map<TextureFormat, Set<Framebuffer>> map = new HashMap<>();
            map.put(format, new HashSet<>());
            idleKeyed.put(textureCount, map);
            map = new HashMap<>();
            map.put(format, new HashSet<>());
            inUseKeyed.put(textureCount, map);
            fbo = new Framebuffer();
            fbo.initAttachments(width, height, format, textureCount);
        }
        // idleKeyed and inUseKeyed gain a count key together here and in the constructor, so the
        // [count][format] set exists on every path.
        inUseKeyed.get(textureCount).get(format).add(fbo);
        return fbo;
    }

    public Framebuffer obtainDefault() {
        Framebuffer fbo;
        // This is the same bucket obtainKeyed(1, DEFAULT) uses, so it can return a buffer built by
        // either init or initAttachments.
        Set<Framebuffer> set = idleKeyed.get(1).get(TextureFormat.DEFAULT);
        if (set.isEmpty()) {
            fbo = new Framebuffer();
            fbo.init(width, height, TextureFormat.DEFAULT, false);
        } else {
            fbo = set.iterator().next();
            set.remove(fbo);
        }
        inUseKeyed.get(1).get(TextureFormat.DEFAULT).add(fbo);
        return fbo;
    }

    public Framebuffer obtainFormat(TextureFormat format) {
        // The buffer is not recorded in any set, so the pool never reuses it.
        Framebuffer fbo = new Framebuffer();
        fbo.init(width, height, format, false);
        return fbo;
    }

    public void release(Framebuffer fb) {
        if (fb == null)
            return;
        try {
            // Buffers from obtain(), and buffers with no textures, return to the plain pool.
            // Others go back by depth flag, or by texture count and format, which must match
            // an existing bucket.
            if (inUse.contains(fb) || fb.getTextureCount() == 0) {
                inUse.remove(fb);
                idle.add(fb);
            } else {
                // The depth flag is checked before the count and format; exceptions such as a
                // lookup on a missing bucket are caught below, leaving the buffer out of every
                // idle set.
                if(!fb.hasDepthBuffer){
                    int count = fb.getTextureCount();
                    TextureFormat format = fb.format;
                    inUseKeyed.get(count).get(format).remove(fb);
                    idleKeyed.get(count).get(format).add(fb);
                }else{
                    inUseDepth.remove(fb);
                    idleDepth.add(fb);
                }
            }
        } catch (Exception e) {
            Log.d("c", "freeFBO");
            e.printStackTrace();
        }
    }

    public final void releaseAll(Collection<Framebuffer> buffers) {
        // Calls each buffer's own release, not the pool's, so the buffers stay wherever they are
        // in the pool's sets.
        for (Framebuffer fbo : buffers)
            fbo.release();
    }

    public final void destroyAll(Collection<Framebuffer> buffers) {
        for (Framebuffer fbo : buffers) {
            // The texture is detached before the buffer itself is released.
            fbo.detachTexture();
            fbo.release();
        }
    }
}
